package branchserver;

import android.net.Uri;

import io.branch.referral.network.BranchRemoteInterface;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

/**
 * Stand-in for Branch's link server, which can't be reached here; installed with
 * Branch.getInstance().setBranchRemoteInterface(...). It answers a session request (v1/install,
 * v1/open) with the data of the link that opened the app, computed from the link in the request:
 * the link's path is its `$deeplink_path`. Every other request gets an empty answer.
 */
public final class BranchServerStandIn extends BranchRemoteInterface {
    @Override
    public BranchResponse doRestfulGet(String url) {
        return new BranchResponse("{}", 200);
    }

    @Override
    public BranchResponse doRestfulPost(String url, JSONObject payload) {
        if (!url.endsWith("v1/install") && !url.endsWith("v1/open")) {
            return new BranchResponse("{}", 200);
        }
        try {
            String link = payload.optString("android_app_link_url", null);
            JSONObject data = new JSONObject().put("+clicked_branch_link", link != null);
            if (link != null) {
                data.put("$deeplink_path", Uri.parse(link).getPath().substring(1));
            }
            JSONObject session = new JSONObject()
                    .put("session_id", UUID.randomUUID().toString())
                    .put("randomized_bundle_token", UUID.randomUUID().toString())
                    .put("randomized_device_token", UUID.randomUUID().toString())
                    .put("link", link == null ? "" : link)
                    .put("data", data.toString());
            return new BranchResponse(session.toString(), 200);
        } catch (JSONException e) {
            return new BranchResponse("{}", 500);
        }
    }
}
