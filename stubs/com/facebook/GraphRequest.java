// Stand-in for Facebook's SDK.
package com.facebook;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GraphRequest {

	public interface GraphJSONObjectCallback {
		void onCompleted(JSONObject object, GraphResponse response);
	}

	private final AccessToken accessToken;
	private final GraphJSONObjectCallback callback;
	private Bundle parameters;

	private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
		this.accessToken = accessToken;
		this.callback = callback;
	}

	public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
		return new GraphRequest(accessToken, callback);
	}

	public void setParameters(Bundle parameters) {
		this.parameters = parameters;
	}

	/**
	 * Runs at once on the calling thread and reads the fields from the token's bundle instead of
	 * querying the Graph API.
	 */
	public void executeAsync() {
		JSONObject me = null;
		if (accessToken != null) {
			Map<String, String> fields = new HashMap<String, String>();
			for (String field : parameters.getString("fields").split(",")) {
				if (accessToken.user.containsKey(field)) {
					fields.put(field, accessToken.user.getString(field));
				}
			}
			me = new JSONObject(fields);
		}
		callback.onCompleted(me, new GraphResponse());
	}
}
