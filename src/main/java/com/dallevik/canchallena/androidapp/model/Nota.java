/*
 * Models a news note built from Gson-mapped data. It also serves as a synthetic list entry:
 * Portada creates notes with tipo "publicidad" (an ad slot sized by the publicidad fields) or tipo
 * "anexoMobile2" (its url holds annex content). Most members are accessors. The logic sits in
 * getTopico, which picks the display topic from the tags by lowest category weight, and
 * esDeOpinion, which checks the hidden tags and the authors. equals treats two notes as equal when
 * their ids match.
 */
package com.dallevik.canchallena.androidapp.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dallevik.canchallena.androidapp.model.estadisticas.Encuentro;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Nota {

    /**
     * Hidden-tag id that esDeOpinion looks for.
     */
    public static final int ID_TAG_OPINION = 54045;

    @Expose
    @SerializedName("_t")
    private String tipo;
    private String publicidadTipo;
    @Expose
    private String id;
    private String entradaID;
    @Expose
    private String entrada_id;
    private String abiertoComentarios;
    @Expose
    private String url;
    @Expose
    private String sitio_id;
    @Expose
    private String origen;
    @Expose
    private String seccionPadre;
    private String titulo;
    /**
     * The list fields start as empty ArrayLists, so getters return an empty list rather than null
     * unless a setter or deserialized data replaces them.
     */
    @Expose
    private List<Tag> tags=new ArrayList<Tag>();
    @Expose
    private List<Imagen> imagenes=new ArrayList<Imagen>();
    @Expose
    private List<Parametro> parametros=new ArrayList<Parametro>();
    @Expose
    private List<Categoria> categorias=new ArrayList<Categoria>();
    private String bajada;
    private String hora;
    private String urlImagen;
    private String tagPortada;
    private String tituloPortada;
    @Expose
    private List<Autor> autores = new ArrayList<Autor>();
    private String nombreAutor;
    private String fechaPublicacion;
    private String fechaActualizacion;

    private String externo;
    private String urlImagenAutor;
    private Categoria categoria;
    private String valor_acu;
    private String tipo_descripcion_acu;
    private long tipo_id_acu;
    private String publicidadId;
    private int publicidadAlto;
    private int publicidadAncho;
    @Expose
    private List<Encuentro> encuentros = new ArrayList<Encuentro>();
    private boolean tieneTablero;
    private List<Tag> tagsOcultos = new ArrayList<Tag>();
    /**
     * volanta starts as an empty string instead of null.
     */
    private String volanta = "";
    private List<Contenido> contenidos = new ArrayList<Contenido>();
    private List<Multimedio> multimedios = new ArrayList<Multimedio>();
    private List<Galeria> galerias = new ArrayList<Galeria>();
    private boolean contenidoNoSoportado;
    private int estado_leido;

    private boolean esDestacada;

    private boolean debePresentarLabelDeContenidosNoSoprtados;

    private boolean esInformacionDelAcumulado;

    /**
     * The publicidad id, alto and ancho are the values Portada.crearNotaPublicidad fills in for ad
     * notes.
     */
    public String getPublicidadId() {
        return publicidadId;
    }

    public void setPublicidadId(String publicidadId) {
        this.publicidadId = publicidadId;
    }

    public int getPublicidadAlto() {
        return publicidadAlto;
    }

    public void setPublicidadAlto(int publicidadAlto) {
        this.publicidadAlto = publicidadAlto;
    }

    public int getPublicidadAncho() {
        return publicidadAncho;
    }

    public void setPublicidadAncho(int publicidadAncho) {
        this.publicidadAncho = publicidadAncho;
    }

    public long getTipo_id_acu() {
        return tipo_id_acu;
    }

    public void setTipo_id_acu(long tipo_id_acu) {
        this.tipo_id_acu = tipo_id_acu;
    }

    public String getTipo_descripcion_acu() {
        return tipo_descripcion_acu;
    }

    public void setTipo_descripcion_acu(String tipo_descripcion_acu) {
        this.tipo_descripcion_acu = tipo_descripcion_acu;
    }

    public String getValor_acu() {
        return valor_acu;
    }

    public void setValor_acu(String valor_acu) {
        this.valor_acu = valor_acu;
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSitio_id(){
        return sitio_id;
    }

    public void setSitio_id(String sitio_id) {
        this.sitio_id = sitio_id;
    }

    public String getOrigen() {
        return origen;
    }

    public void setOrigen(String origen) {
        this.origen = origen;
    }

    public String getSeccionPadre() {
        return seccionPadre;
    }

    public void setSeccionPadre(String seccionPadre) {
        this.seccionPadre = seccionPadre;
    }

    public String getTitulo() {
        return titulo;
    }

    public void setTitulo(String titulo) {
        this.titulo = titulo;
    }

    public List<Tag> getTags() {
        return tags;
    }

    public void setTags(List<Tag> tags) {
        this.tags = tags;
    }

    public List<Encuentro> getEncuentros() {
        return encuentros;
    }

    public void setEncuentros(List<Encuentro> encuentros) {
        this.encuentros = encuentros;
    }

    public List<Tag> getTagsOcultos() {
        return tagsOcultos;
    }

    public void setTagsOcultos(List<Tag> tagsOcultos) {
        this.tagsOcultos = tagsOcultos;
    }

    public List<Imagen> getImagenes() {
        return imagenes;
    }

    public void setImagenes(List<Imagen> imagenes) {
        this.imagenes = imagenes;
    }

    public List<Parametro> getParametros() {
        return parametros;
    }

    public void setParametros(List<Parametro> parametros) {
        this.parametros = parametros;
    }

    public List<Categoria> getCategorias() {
        return categorias;
    }

    public void setCategorias(List<Categoria> categorias) {
        this.categorias = categorias;
    }

    public String getBajada() {
        return bajada;
    }

    public void setBajada(String bajada) {
        this.bajada = bajada;
    }

    public String getHora() {
        return hora;
    }

    public void setHora(String hora) {
        this.hora = hora;
    }

    public String getUrlImagen() {
        return urlImagen;
    }

    public void setUrlImagen(String urlImagen) {
        this.urlImagen = urlImagen;
    }

    public String getTagPortada() {
        return tagPortada;
    }

    public void setTagPortada(String tagPortada) {
        this.tagPortada = tagPortada;
    }

    public String getTituloPortada() {
        return tituloPortada;
    }

    public void setTituloPortada(String tituloPortada) {
        this.tituloPortada = tituloPortada;
    }
    public List<Autor> getAutores() {
        return autores;
    }

    public void setAutores(List<Autor> autores) {
        this.autores = autores;
    }

    public void setNombreAutor(String nombreAutor) {
        this.nombreAutor = nombreAutor;
    }

    public String getNombreAutor() {
        return nombreAutor;
    }

    public String getUrlImagenAutor() {
        return urlImagenAutor;
    }

    public void setUrlImagenAutor(String urlImagenAutor) {
        this.urlImagenAutor = urlImagenAutor;
    }

    /**
     * Equality depends only on the id string, so two notes with the same id and different content
     * are equal.
     */
    @Override
    public boolean equals(Object o) {
        Nota otraNota = (Nota) o;
        return getId().equals(otraNota.getId());
    }

    public String getFechaActualizacion() {
        return fechaActualizacion;
    }

    public void setFechaActualizacion(String fechaActualizacion) {
        this.fechaActualizacion = fechaActualizacion;
    }

    public String getFechaPublicacion() {
        return fechaPublicacion;
    }

    public void setFechaPublicacion(String fechaPublicacion) {
        this.fechaPublicacion = fechaPublicacion;
    }

    public String getExterno() {
        return externo;
    }

    public void setExterno(String externo) {
        this.externo = externo;
    }

    public String getVolanta() {
        return volanta;
    }

    public void setVolanta(String volanta) {
        this.volanta = volanta;
    }

    public List<Contenido> getContenidos() {
        return contenidos;
    }

    public void setContenidos(List<Contenido> contenidos) {
        this.contenidos = contenidos;
    }

    public List<Multimedio> getMultimedios() {
        return multimedios;
    }

    public void setMultimedios(List<Multimedio> multimedios) {
        this.multimedios = multimedios;
    }

    public Categoria getCategoria() {
        return categoria;
    }

    public void setCategoria(Categoria categoria) {
        this.categoria = categoria;
    }

    public List<Galeria> getGalerias() {
        return galerias;
    }

    public void setGalerias(List<Galeria> galerias) {
        this.galerias = galerias;
    }

    public String getAbiertoComentarios() {
        return abiertoComentarios;
    }

    public void setAbiertoComentarios(String abiertoComentarios) {
        this.abiertoComentarios = abiertoComentarios;
    }

    public void setContenidoNoSoportado(boolean contenidoNoSoportado) {
        this.contenidoNoSoportado = contenidoNoSoportado;
    }

    public boolean isContenidoNoSoportado() {
        return contenidoNoSoportado;
    }

    public String getPublicidadTipo() {
        return publicidadTipo;
    }

    public void setPublicidadTipo(String publicidadTipo) {
        this.publicidadTipo = publicidadTipo;
    }

    public void setTieneTablero(boolean tieneTablero) {
        this.tieneTablero = tieneTablero;
    }

    public boolean isTieneTablero() {
        return tieneTablero;
    }

    public int getEstadoLeido() {
        return estado_leido;
    }

    public void setEstadoLeido(int estado_leido) {
        this.estado_leido = estado_leido;
    }


    /**
     * Returns the valor of the chosen tag, or "" when there are no tags. First it looks for the
     * "Tópico" tag with the lowest getCategoriaPeso. If there is none, it takes the lowest weight
     * among all tags. Example: Tópico tags weighing 3, 1 and 1 yield the first tag of weight 1,
     * because the strict comparison keeps the earlier tag on a tie.
     */
    public String getTopico() {
        String topico = "";
        Tag selected = null;
        try{
            for(Tag t: this.getTags()) {
                // A candidate replaces the current choice only when the current choice is strictly
                // heavier, so among equal weights the first tag wins.
                if( "Tópico".equals(t.getTipoDescripcion()) &&  (selected == null || ( selected.getCategoriaPeso().intValue() > t.getCategoriaPeso().intValue()) )) {
                    selected = t;
                }
            }
            // This fallback ignores the tag type and runs only when no tag matched "Tópico".
            if(selected == null) {
                for(Tag t: this.getTags()) {
                    if(selected == null || (selected.getCategoriaPeso().intValue() > t.getCategoriaPeso().intValue()) ) {
                        selected = t;
                    }
                }
            }
            if(selected != null) {
                topico = selected.getValor();
            }
        }catch(Exception exception) {
            exception.printStackTrace();
        }
        return topico;
    }

    public boolean esDestacada() {
        return esDestacada;
    }

    public void setEsDestacada(boolean esDestacada) {
        this.esDestacada = esDestacada;
    }

    /**
     * Retorna si la nota es de opinion o no. Una nota es de opinion si:
     * -posee un tag oculto con id = 54045
     * -posee autor
     */
    public boolean esDeOpinion(){
        boolean esDeOpinion = false;

        // The hidden-tag scan is skipped for a null or empty list and does not stop at the first
        // match.
        if((getTagsOcultos() != null) && !(getTagsOcultos().size() <= 0)) {
            List<Tag> listaTagOcultos = getTagsOcultos();
            for(int i=0; i<listaTagOcultos.size();i++){
                if(listaTagOcultos.get(i).getId() == ID_TAG_OPINION){
                    esDeOpinion = true;
                }
            }

        }

        // The result of the tag scan is ANDed with the author check, so a note without authors is
        // never treated as opinion.
        esDeOpinion = esDeOpinion & !(getAutores() == null || getAutores().isEmpty());
        return esDeOpinion;
    }

    /**
     * The setter and getter for this flag use different names, but both work on
     * debePresentarLabelDeContenidosNoSoprtados.
     */
    public void setDebeRenderizarContenidoNoSoportado(boolean b) {
        debePresentarLabelDeContenidosNoSoprtados = b;
    }

    public boolean debePresentarLabelDeContenidosNoSoprtados() {
        return debePresentarLabelDeContenidosNoSoprtados;
    }

    public void setEsInformacionDelAcumulado(boolean b) {
        esInformacionDelAcumulado = b;
    }

    public boolean getEsInformacionDelAcumulado() {
        return esInformacionDelAcumulado;
    }

    /**
     * These accessors read and write entrada_id, the Gson-exposed field.
     */
    public String getEntradaID() {
        return entrada_id;
    }

    public void setEntradaID(String entrada_id) {
        this.entrada_id = entrada_id;
    }

}
