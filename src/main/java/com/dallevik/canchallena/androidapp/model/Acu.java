package com.dallevik.canchallena.androidapp.model;

/**
 * A list (acumulado) a note links to: a topic, a person or a category, by id, name and tipo.
 */
public class Acu {

    private String id;
    private String nombre;
    private int tipo;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public int getTipo() {
        return tipo;
    }

    public void setTipo(int tipo) {
        this.tipo = tipo;
    }

    /**
     * Two entries are equal when id, nombre and tipo are.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Acu)) {
            return false;
        }
        Acu otro = (Acu) o;
        return tipo == otro.tipo
                && (id != null ? id.equals(otro.id) : otro.id == null)
                && (nombre != null ? nombre.equals(otro.nombre) : otro.nombre == null);
    }

    @Override
    public int hashCode() {
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (nombre != null ? nombre.hashCode() : 0);
        return 31 * result + tipo;
    }
}
