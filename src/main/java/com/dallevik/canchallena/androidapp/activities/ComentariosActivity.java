/*
 * The screen reads idEntrada from the intent, asks ReadClient for that entry's collection, and
 * turns the returned content array into top-level comments, each holding its replies. These are
 * drawn as rows added directly to a LinearLayout. Each successful load stores the collection id
 * and the moderator flag through PreferenciasZalsator. The rows read the moderator flag back to
 * decide whether editing is offered, and reporting reads the collection id back when it posts. New
 * comments, replies and edits all start EscribirComentarioActivity with one request code, and a
 * result for that code reloads the whole list.
 */
package com.dallevik.canchallena.androidapp.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dallevik.canchallena.androidapp.R;
import com.dallevik.canchallena.androidapp.model.Comentario;
import com.dallevik.canchallena.androidapp.model.InfoComentarios;
import com.dallevik.canchallena.androidapp.model.comentarios.CommentStatus;
import com.dallevik.canchallena.androidapp.model.comentarios.ContentTypeEnum;
import com.dallevik.canchallena.androidapp.util.Constants;
import com.dallevik.canchallena.androidapp.util.DateUtils;
import com.dallevik.canchallena.androidapp.util.LFUtils;
import com.dallevik.canchallena.androidapp.util.Preferencias.PreferenciasZalsator;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import zalsator.streamhub.LFSActions;
import zalsator.streamhub.LFSFlag;
import zalsator.streamhub.ReadClient;
import zalsator.streamhub.WriteClient;

/**
 * Comentarios de una nota, abierta por NotaActivity.openComments con el extra idEntrada: la
 * coleccion de esa entrada en el servicio de comentarios, cada comentario con sus respuestas.
 * Guarda el id de la coleccion y si el usuario la modera, que EscribirComentarioActivity usa para
 * comentar, responder y editar; desde aca tambien se denuncia un comentario ajeno.
 */
public class ComentariosActivity extends BaseActivity {

    /**
     * Shared by new comments, replies and edits; onActivityResult checks only this value.
     */
    private static final int REQUEST_ESCRIBIR_COMENTARIO = 1;

    /**
     * Null when the intent carries no idEntrada extra; it is then passed to ReadClient as it is.
     */
    private String idEntrada;
    /**
     * Replaced on every successful load and read by mostrarComentarios.
     */
    private InfoComentarios infoComentarios;
    /**
     * Ids de los comentarios del usuario logueado: los unicos que puede editar, salvo que modere.
     */
    private final Set<String> propios = new HashSet<String>();

    /**
     * Rows are added here one by one, a row per comment and per reply, with no adapter, so each
     * load rebuilds every row.
     */
    private LinearLayout lista;
    private TextView cantidad;
    private TextView mensaje;
    private ProgressBar progreso;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base onCreate sets the layout, so the views looked up below exist only after this
        // call.
        super.onCreate(savedInstanceState);
        idEntrada = getIntent().getStringExtra("idEntrada");
        lista = (LinearLayout) findViewById(R.id.comentarios_lista);
        cantidad = (TextView) findViewById(R.id.comentarios_cantidad);
        mensaje = (TextView) findViewById(R.id.comentarios_mensaje);
        progreso = (ProgressBar) findViewById(R.id.comentarios_progreso);
        findViewById(R.id.comentarios_nuevo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new top-level comment carries no target id and no body.
                escribir(Constants.NEW_COMMENT, null, null);
            }
        });
        cargarComentarios();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_comentarios;
    }

    @Override
    public int getToolbarTitle() {
        return R.string.nota_comentarios;
    }

    /**
     * EscribirComentarioActivity solo devuelve resultado para una respuesta; al volver de un
     * comentario o una edicion la lista se vuelve a pedir igual.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The list is fetched again whatever the resultCode, so cancelling the write screen also
        // triggers a reload.
        if (requestCode == REQUEST_ESCRIBIR_COMENTARIO) {
            cargarComentarios();
        }
    }

    private void cargarComentarios() {
        // The progress bar is hidden again in both the success and the failure callback.
        progreso.setVisibility(View.VISIBLE);
        ReadClient.getCollection(Constants.SITE_ID, idEntrada, PreferenciasZalsator.obtenerUserToken(this),
                new JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(JSONObject data) {
                        progreso.setVisibility(View.GONE);
                        try {
                            // getString throws when collectionId is missing; the catch shows the
                            // error text, saves nothing and leaves the earlier rows on screen.
                            PreferenciasZalsator.guardarCollectionId(ComentariosActivity.this, data.getString("collectionId"));
                            // Stored as the text "true" or "false". optBoolean gives false when
                            // isModerator is absent, and agregarFila compares the stored value
                            // with "true".
                            PreferenciasZalsator.guardarMod(ComentariosActivity.this, String.valueOf(data.optBoolean("isModerator")));
                            // If parsing the content array throws, the collection id and flag
                            // above are already saved but the list is not rebuilt.
                            infoComentarios = armarInfoComentarios(data.getJSONArray("content"));
                            mostrarComentarios();
                        } catch (JSONException e) {
                            mostrarMensaje(getString(R.string.comentarios_error));
                        }
                    }

                    @Override
                    public void onFailure(Throwable error, JSONObject errorResponse) {
                        progreso.setVisibility(View.GONE);
                        mostrarMensaje(getString(R.string.comentarios_error));
                    }
                });
    }

    /**
     * Los comentarios (PARENT) quedan en orden; cada respuesta (CHILD) va con su
     * comentario; los borrados no se muestran.
     */
    private InfoComentarios armarInfoComentarios(JSONArray contenidos) throws JSONException {
        // An empty id marks no comment as the user's own, so only a moderator can edit.
        String idUsuario = PreferenciasZalsator.obtenerId(this);
        List<Comentario> comentarios = new ArrayList<Comentario>();
        Map<String, Comentario> porId = new HashMap<String, Comentario>();
        int respuestas = 0;
        // Cleared before the loop so that ids from an earlier load do not carry over.
        propios.clear();
        for (int i = 0; i < contenidos.length(); i++) {
            JSONObject contenido = contenidos.getJSONObject(i);
            int tipo = contenido.getInt("type");
            // Items dropped here never enter porId, so replies to a deleted comment find no parent
            // and are dropped as well.
            if (tipo == ContentTypeEnum.DELETED.getValue()
                    || contenido.getInt("status") == CommentStatus.DELETED.getValue()) {
                continue;
            }
            Comentario comentario = new Comentario();
            comentario.setId(contenido.getString("id"));
            comentario.setContenido(contenido.getString("bodyHtml"));
            comentario.setNick(contenido.getString("displayName"));
            comentario.setPathFoto(contenido.optString("avatar"));
            // createdAt is read as seconds and multiplied into the milliseconds Date expects; 60
            // becomes 60000 ms.
            Date fecha = new Date(contenido.getLong("createdAt") * 1000);
            comentario.setFechaComentario(DateUtils.fechaAString(fecha, "dd/MM/yyyy"));
            comentario.setHoraComentario(DateUtils.fechaAString(fecha, "HH:mm"));
            comentario.setRespuestas(new ArrayList<Comentario>());
            if (!idUsuario.isEmpty() && idUsuario.equals(contenido.optString("authorId"))) {
                propios.add(comentario.getId());
            }
            // The lookup only finds comments already read, so a reply that comes before its parent
            // in the array is dropped.
            Comentario padre = porId.get(contenido.optString("parentId"));
            // Replies whose parent is not found, and types other than PARENT and CHILD, are
            // skipped and not counted.
            if (tipo == ContentTypeEnum.CHILD.getValue() && padre != null) {
                padre.getRespuestas().add(comentario);
                respuestas++;
            } else if (tipo == ContentTypeEnum.PARENT.getValue()) {
                comentarios.add(comentario);
                // Only top-level comments are indexed, so a reply to a reply finds no parent and
                // is dropped.
                porId.put(comentario.getId(), comentario);
            }
        }
        InfoComentarios info = new InfoComentarios();
        info.setComentarios(comentarios);
        // Counts visible messages. For example, 3 comments with 2 replies among them give 5.
        info.setCantidadMensajes(comentarios.size() + respuestas);
        return info;
    }

    private void mostrarComentarios() {
        // Old rows are removed first so that a reload does not add duplicates.
        lista.removeAllViews();
        cantidad.setText(getString(R.string.comentarios_cantidad, infoComentarios.getCantidadMensajes()));
        // The count text is updated before this check, so an empty collection still shows a count
        // of 0.
        if (infoComentarios.getComentarios().isEmpty()) {
            mostrarMensaje(getString(R.string.comentarios_vacio));
            return;
        }
        // Hides an earlier error or empty-list message once there are rows to show.
        mensaje.setVisibility(View.GONE);
        LayoutInflater inflater = LayoutInflater.from(this);
        for (Comentario comentario : infoComentarios.getComentarios()) {
            agregarFila(inflater, comentario, false);
            for (Comentario respuesta : comentario.getRespuestas()) {
                agregarFila(inflater, respuesta, true);
            }
        }
    }

    private void agregarFila(LayoutInflater inflater, final Comentario comentario, boolean esRespuesta) {
        // Inflated against lista so the row gets its layout params, but it is not attached;
        // addView at the end adds it.
        View fila = inflater.inflate(R.layout.item_comentario, lista, false);
        if (esRespuesta) {
            // Replies are indented by multiplying the row's left padding by six; 8 px becomes 48
            // px, and a padding of 0 gives no indent.
            fila.setPadding(fila.getPaddingLeft() * 6, fila.getPaddingTop(), fila.getPaddingRight(), fila.getPaddingBottom());
        }
        LFUtils.dibujarAvatarUsuario(comentario.getPathFoto(), (ImageView) fila.findViewById(R.id.comentario_avatar));
        ((TextView) fila.findViewById(R.id.comentario_nick)).setText(comentario.getNick());
        ((TextView) fila.findViewById(R.id.comentario_fecha)).setText(comentario.getFechaComentario() + " " + comentario.getHoraComentario());
        ((TextView) fila.findViewById(R.id.comentario_contenido)).setText(LFUtils.trimTrailingWhitespace(Html.fromHtml(comentario.getContenido())));

        boolean propio = propios.contains(comentario.getId());
        View responder = fila.findViewById(R.id.comentario_responder);
        View editar = fila.findViewById(R.id.comentario_editar);
        View denunciar = fila.findViewById(R.id.comentario_denunciar);
        // Only top-level comments can be answered. Editing is offered on the user's own comments
        // or to a moderator, and reporting only on other people's comments.
        responder.setVisibility(esRespuesta ? View.GONE : View.VISIBLE);
        editar.setVisibility(propio || "true".equals(PreferenciasZalsator.obtenerEsModerador(this)) ? View.VISIBLE : View.GONE);
        denunciar.setVisibility(propio ? View.GONE : View.VISIBLE);
        responder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                escribir(Constants.NEW_REPLY, comentario.getId(), null);
            }
        });
        editar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stored HTML body is sent to the editor unchanged, not the trimmed text shown
                // in the row.
                escribir(Constants.EDIT, comentario.getId(), comentario.getContenido());
            }
        });
        denunciar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                elegirMotivoDeDenuncia(comentario);
            }
        });
        lista.addView(fila);
    }

    /**
     * The rows are left in place, so a failed reload shows the message below the earlier list.
     */
    private void mostrarMensaje(String texto) {
        mensaje.setText(texto);
        mensaje.setVisibility(View.VISIBLE);
    }

    /**
     * id is null for a new comment and the target comment's id for a reply or an edit; cuerpo is
     * only set for an edit.
     */
    private void escribir(String proposito, String id, String cuerpo) {
        Intent intent = new Intent(this, EscribirComentarioActivity.class);
        intent.putExtra(Constants.PURPOSE, proposito);
        intent.putExtra("id", id);
        intent.putExtra(Constants.BODY, cuerpo);
        startActivityForResult(intent, REQUEST_ESCRIBIR_COMENTARIO);
    }

    private void elegirMotivoDeDenuncia(final Comentario comentario) {
        new AlertDialog.Builder(this)
                .setTitle(R.string.comentarios_motivo_denuncia)
                .setItems(R.array.comentarios_motivos_denuncia, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int motivo) {
                        // The tapped position indexes LFSFlag.values(), so the entries of
                        // comentarios_motivos_denuncia must follow the enum's declaration order
                        // and must not outnumber its constants.
                        denunciar(comentario, LFSFlag.values()[motivo]);
                    }
                })
                .show();
    }

    private void denunciar(Comentario comentario, LFSFlag motivo) {
        showProgressDialog();
        RequestParams parametros = new RequestParams();
        // The reason is sent as the enum's numeric value written as text.
        parametros.put("flag", String.valueOf(motivo.value()));
        // Uses the collection id saved by the last successful load, not one fetched for this
        // report.
        WriteClient.postAction(PreferenciasZalsator.obtenerCollectionId(this), comentario.getId(),
                PreferenciasZalsator.obtenerUserToken(this), LFSActions.FLAG, parametros,
                new JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(JSONObject data) {
                        dismissProgressDialog();
                        showAlert(getString(R.string.comentarios_denuncia_enviada), "OK", null);
                    }

                    @Override
                    public void onFailure(Throwable error, JSONObject errorResponse) {
                        dismissProgressDialog();
                        // With no error body, or no msg field, the text is empty and the generic
                        // error is shown instead.
                        String motivoDelError = errorResponse != null ? errorResponse.optString("msg") : "";
                        showAlert(motivoDelError.isEmpty() ? getString(R.string.error_generico) : motivoDelError, "OK", null);
                    }
                });
    }
}
