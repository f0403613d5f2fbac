/*
 * Lets the user write a new comment, reply to one, or edit one, depending on the PURPOSE extra of
 * the launching intent. onCreate first finds the views, then reads the intent, which for an edit
 * fills the text field with the existing body. Last, it sets the toolbar title, hint and OK button
 * from that same purpose, so these three steps must stay in this order. Tapping OK checks the
 * network and that the text is not empty, converts the text to HTML and sends it through
 * WriteClient. Each request shows a progress dialog, which its callback dismisses before showing a
 * success or error alert.
 */
package com.dallevik.canchallena.androidapp.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dallevik.canchallena.androidapp.R;
import com.dallevik.canchallena.androidapp.util.Constants;
import com.dallevik.canchallena.androidapp.util.LFUtils;
import com.dallevik.canchallena.androidapp.util.Preferencias.PreferenciasZalsator;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.net.MalformedURLException;
import java.util.HashMap;

import zalsator.streamhub.LFSActions;
import zalsator.streamhub.WriteClient;

import org.json.JSONException;
import org.json.JSONObject;

public class EscribirComentarioActivity extends BaseActivity {

	public static final String LOG_TAG = EscribirComentarioActivity.class.getSimpleName();

    Toolbar toolbar;
	TextView commentEt;
	ProgressBar progressBar;
	/**
	 * id is the target comment for replies and edits; body holds the existing HTML and is set only
	 * for edits.
	 */
	String purpose, id, body;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pullViews();
		getDataFromIntent();
		setListenersToViewsAndSetConfig();
	}
	
	@Override
	public int getLayout() {
		return R.layout.activity_escribir_comentario;
	}
	
	@Override
	public int getToolbarTitle() {
		return 0;
	}
	
	/**
	 * Requires a PURPOSE extra, since equals is called on it right away. A new comment reads
	 * nothing else and a reply reads the target id. An edit also reads the old HTML body, renders
	 * it with Html.fromHtml, trims trailing whitespace and shows it as spannable text.
	 */
	private void getDataFromIntent(){
		Intent intent = getIntent();
		purpose = intent.getStringExtra(Constants.PURPOSE);
		if(purpose.equals(Constants.NEW_COMMENT));
		else if(purpose.equals(Constants.NEW_REPLY)){
			id = intent.getStringExtra("id");
		}
		else if(purpose.equals(Constants.EDIT)){
			id = intent.getStringExtra("id");
			body = intent.getStringExtra(Constants.BODY);
			commentEt.setText(LFUtils.trimTrailingWhitespace(Html.fromHtml(body)), TextView.BufferType.SPANNABLE);
		}
	}
	
	private void pullViews(){
		commentEt = (TextView) findViewById(R.id.commentEt);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
	}

	/**
	 * An edit gets no hint because the field already holds the old text. The close icon finishes
	 * the activity without sending anything.
	 */
	private void setListenersToViewsAndSetConfig() {
        toolbar = (Toolbar) findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        TextView activityName = (TextView) findViewById(R.id.activityTitle);
		if(purpose.equals(Constants.NEW_COMMENT)){
			commentEt.setHint("Escriba su comentario...");
			activityName.setText("Nuevo Comentario");
		}
		else if(purpose.equals(Constants.NEW_REPLY)){
			commentEt.setHint("Escriba su respuesta aquí...");
			activityName.setText("Contestar");
		}
		else if(purpose.equals(Constants.EDIT)){
			activityName.setText("Editar");
		}

        ImageView icon = (ImageView) findViewById(R.id.activityIcon);
        icon.setBackgroundResource(R.drawable.close_b);
        LinearLayout iconLL = (LinearLayout) findViewById(R.id.activityIconLL);
        iconLL.setOnClickListener(homeIconListener);

        TextView actionTv = (TextView) findViewById(R.id.actionTv);
        actionTv.setText("OK");
        LinearLayout actionLL = (LinearLayout) findViewById(R.id.actionLL);
        actionLL.setVisibility(View.VISIBLE);
        actionLL.setOnClickListener(actionTvListener);
	}
	
	View.OnClickListener actionTvListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Network is checked before text, so an empty comment typed while offline still
			// reports the missing connection.
			if(!isNetworkAvailable()){
				showAlert("No Hay Conexión", "REINTENTAR", tryAgain);
			}
			else{
				String description = commentEt.getText().toString();
				if (description.length() == 0) {
					showAlert("Ingrese un comentario.", "REINTENTAR", tryAgain);
				} else if(purpose.equals(Constants.NEW_COMMENT)){
					String descriptionHTML = Html.toHtml((Spanned)commentEt.getText());
					postNewComment(descriptionHTML);
				} else{
					String htmlReplyText = Html.toHtml((Spanned)commentEt.getText());
					postNewReply(htmlReplyText);
				}
			}
		}
	};

    View.OnClickListener homeIconListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

	/**
	 * Posts a top-level comment: the parent argument is null and the map marks the type as
	 * comment. The user token is sent both in the map and as a separate argument.
	 */
	void postNewComment(String body) {
        showProgressDialog();
        HashMap<String, Object> perameters = new HashMap<String, Object>();
        perameters.put("body", body);
        perameters.put("type", "comment");
        perameters.put("lftoken", PreferenciasZalsator.obtenerUserToken(this));

        try {
            WriteClient.postContent(PreferenciasZalsator.obtenerCollectionId(this), null, PreferenciasZalsator.obtenerUserToken(this), perameters, new EscribirComentarioActivity.writeclientCallback());
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    /**
     * For NEW_REPLY, posts new content with the target id as parent and an empty type. For EDIT,
     * posts an EDIT action on that id with the new body instead. The progress dialog is shown
     * before either branch runs.
     */
    void postNewReply(String body) {
        showProgressDialog();
        if (purpose.equals(Constants.NEW_REPLY)) {
            Log.d("REPLY", "IN NEW REPLY");
            HashMap<String, Object> perameters = new HashMap<String, Object>();
            perameters.put("body", body);
            perameters.put("type", "");
            perameters.put("lftoken", PreferenciasZalsator.obtenerUserToken(this));

            try {
                WriteClient.postContent(PreferenciasZalsator.obtenerCollectionId(this), id, PreferenciasZalsator.obtenerUserToken(this), perameters, new newReplyCallback());
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        } else if (purpose.equals(Constants.EDIT)) {
            Log.d("EDIT", "IN EDIT REPLY");
            RequestParams perameters = new RequestParams();
            perameters.put("body", body);
            perameters.put("lftoken", PreferenciasZalsator.obtenerUserToken(this));
            WriteClient.postAction(PreferenciasZalsator.obtenerCollectionId(this), id, PreferenciasZalsator.obtenerUserToken(this), LFSActions.EDIT, perameters, new editCallback());
        }
    }

	/**
	 * Callback for new comments; on success it dismisses the dialog and shows the alert, and the
	 * activity stays open.
	 */
	public class writeclientCallback extends JsonHttpResponseHandler {

		@Override
		public void onSuccess(JSONObject data) {

			dismissProgressDialog();
			showAlert("Comentario Publicado Satisfactoriamente.", "OK", null);
		}

		// android-async-http 1.4.4 hands a JSON error body to this form, not to the one below.
		@Override
		public void onFailure(Throwable error, JSONObject errorResponse) {
			// String.valueOf turns a null response into the text "null". The JSON parse below
			// rejects that text, so this case ends in the generic error alert.
			onFailure(error, String.valueOf(errorResponse));
		}

		@Override
		public void onFailure(Throwable error, String content) {

			super.onFailure(error, content);
			dismissProgressDialog();

			Log.d("data error", "" + content);


			try {
				JSONObject errorJson = new JSONObject(content);
				if(!errorJson.isNull("msg")){
					showAlert(errorJson.getString("msg"), "REINTENTAR", tryAgain);
				}
				else {
					showAlert(getString(R.string.error_generico), "REINTENTAR", tryAgain);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				showAlert(getString(R.string.error_generico), "REINTENTAR", tryAgain);
			}

		}

	}

	/**
	 * Error handling is the same as in writeclientCallback. On success it also sets RESULT_OK with
	 * the extra result=1, so an activity that started this one for a result can tell that a reply
	 * was published.
	 */
	public class newReplyCallback extends JsonHttpResponseHandler {

		@Override
		public void onSuccess(JSONObject data) {

			dismissProgressDialog();
			showAlert("Respuesta Publicada Satisfactoriamente.", "OK", null);

			Intent returnIntent = new Intent();
			returnIntent.putExtra("result", 1);
			setResult(RESULT_OK, returnIntent);

		}

		// android-async-http 1.4.4 hands a JSON error body to this form, not to the one below.
		@Override
		public void onFailure(Throwable error, JSONObject errorResponse) {
			onFailure(error, String.valueOf(errorResponse));
		}

		@Override
		public void onFailure(Throwable error, String content) {

			super.onFailure(error, content);
			dismissProgressDialog();

			try {
				JSONObject errorJson = new JSONObject(content);
				if(!errorJson.isNull("msg")){
					showAlert(errorJson.getString("msg"), "REINTENTAR", tryAgain);
				}
				else {
					showAlert(getString(R.string.error_generico), "REINTENTAR", tryAgain);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				showAlert(getString(R.string.error_generico), "REINTENTAR", tryAgain);
			}
		}

	}

	/**
	 * Callback for edits, with the same error handling as the other two; on success it dismisses
	 * the dialog and shows the alert.
	 */
	private class editCallback extends JsonHttpResponseHandler {
		@Override
		public void onSuccess(JSONObject data) {
			dismissProgressDialog();
			showAlert("Respuesta editada satisfactoriamente.", "OK", null);
		}

		// android-async-http 1.4.4 hands a JSON error body to this form, not to the one below.
		@Override
		public void onFailure(Throwable error, JSONObject errorResponse) {
			onFailure(error, String.valueOf(errorResponse));
		}

		@Override
		public void onFailure(Throwable error, String content) {
			super.onFailure(error, content);
			dismissProgressDialog();
			try {
				JSONObject errorJson = new JSONObject(content);
				if(!errorJson.isNull("msg")){
					showAlert(errorJson.getString("msg"), "REINTENTAR", tryAgain);
				}
				else {
					showAlert(getString(R.string.error_generico), "REINTENTAR", tryAgain);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				showAlert(getString(R.string.error_generico), "REINTENTAR", tryAgain);
			}
		}
	}
	
	/**
	 * Listener passed to every error alert for its button; its body is empty, so the button runs
	 * no action of its own.
	 */
	DialogInterface.OnClickListener tryAgain = new DialogInterface.OnClickListener() {
		
		@Override
		public void onClick(DialogInterface arg0, int arg1) {
		}
	};
}
