/*
 * Bridge handler for the system clipboard: one method writes a plain-text clip, and the other
 * reads the first item of the primary clip as text. The write is posted to the UI thread and
 * returns null at once, so script gets no confirmation. The read runs on the calling thread and
 * returns null for every failure: no activity, no clip, a non-matching MIME type, an item without
 * text, or a thrown exception.
 */
package app.jsbridge;

import static app.text.StringTable.S;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.text.TextUtils;

import com.cocos.lib.GlobalObject;

import jsbridge.BridgeException;
import jsbridge.BridgeHandler;
import jsbridge.BridgeRequest;
import jsbridge.JsonResponse;

import app.log.Logger;

import org.json.JSONObject;

public class ClipboardPlugin extends BridgeHandler {

    @Override
    public String getName() {
        return S(-7743826032665L);
    }

    @Override
    public JSONObject handle(BridgeRequest request) throws BridgeException {
        switch (request.method.hashCode()) {
            case 1415556842:
                if (request.method.equals(S(-7786775705625L))) {
                    Activity activity = GlobalObject.getActivity();
                    if (activity == null) {
                        return null;
                    }
                    String content = request.params.optString(S(-7864085116953L));
                    // Missing or empty content is ignored; it never clears the clipboard.
                    if (TextUtils.isEmpty(content)) {
                        return null;
                    }

                    // The clip is set later on the UI thread, using the captured activity and
                    // content.
                    activity.runOnUiThread(() -> {
                        try {
                            ClipboardManager clipboardManager = (ClipboardManager) activity.getSystemService(S(-8001524070425L));
                            if (clipboardManager == null) {
                                return;
                            }
                            // The first argument is the clip's label; only the content is what
                            // script asked to copy.
                            ClipData clip = ClipData.newPlainText(S(-8044473743385L), content);
                            clipboardManager.setPrimaryClip(clip);
                        } catch (Exception e) {
                            Logger.errorWithThrowable(e, S(-8096013350937L));
                        }
                    });
                    // Returns before the UI-thread task has run, so a failure there is only
                    // logged.
                    return null;
                }
                break;
            case 1976669302:
                if (request.method.equals(S(-7825430411289L))) {
                    try {
                        Activity activity = GlobalObject.getActivity();
                        if (activity == null) {
                            return null;
                        }
                        ClipboardManager clipboardManager = (ClipboardManager) activity.getSystemService(S(-7885559953433L));
                        // An empty clipboard gives null without touching the description or data.
                        if (clipboardManager == null || !clipboardManager.hasPrimaryClip()) {
                            return null;
                        }

                        ClipDescription clipDescription = clipboardManager.getPrimaryClipDescription();
                        // Only a clip whose description has the MIME type from the string table is
                        // read.
                        if (clipDescription == null
                                || !clipDescription.hasMimeType(S(-7928509626393L))) {
                            return null;
                        }

                        ClipData clip = clipboardManager.getPrimaryClip();
                        if (clip != null && clip.getItemCount() > 0) {
                            // Only item 0 is read; any further items are ignored.
                            ClipData.Item item = clip.getItemAt(0);
                            if (item == null) return null;
                            // getText is null for items that hold only a URI or an intent, and the
                            // method then answers null.
                            CharSequence content = item.getText();
                            if (content == null) return null;
                            return JsonResponse.newBuilder()
                                    .putString(S(-7975754266649L), content.toString())
                                    .build();
                        }
                    } catch (Exception e) {
                        Logger.errorWithThrowable(e, S(-7997229103129L));
                    }
                    return null;
                }
                break;

            default:
                break;
        }
        return super.handle(request);
    }

}
