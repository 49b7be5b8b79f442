/*
 * Bridge handler for picking an image from the device and for turning an image URI into Base64.
 * The pick method only starts a chooser activity with request code 2002. The hosting activity must
 * forward its result to onActivityResult, which decodes the chosen image on the shared executor,
 * Base64-encodes it and pushes a callback to script with a status code. The encode method works
 * through execute rather than handle and answers later with BridgeRegistry.sendResponse from the
 * executor.
 */
package app.jsbridge;

import static app.text.StringTable.S;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.cocos.lib.GlobalObject;

import jsbridge.BridgeException;
import jsbridge.BridgeHandler;
import jsbridge.BridgeRegistry;
import jsbridge.BridgeRequest;
import jsbridge.JsonResponse;

import app.image.ImageEncoder;
import app.log.Logger;
import app.main.AppHelper;
import app.util.BitmapUtils;
import app.util.ExecutorHolder;

import org.json.JSONObject;

public class ImagePickPlugin extends BridgeHandler {

    private static final String TAG = S(-11592116729881L);

    @Override
    public String getName() {
        return S(-10819022616601L);
    }

    @Override
    public JSONObject handle(BridgeRequest request) throws BridgeException {
        switch (request.method.hashCode()) {
            case -1600573507:
                if (request.method.equals(S(-10853382354969L))) {
                    // Returns null at once; the picked image reaches script later through the
                    // callback in onActivityResult.
                    openImagePicker();
                    return null;
                }
                break;
            default:
                break;
        }
        return super.handle(request);
    }

    @Override
    public void execute(BridgeRequest request) throws BridgeException {
        switch (request.method.hashCode()) {
            case -363003885:
                if (request.method.equals(S(-10900626995225L))) {
                    String uriString = request.params.optString(S(-10960756537369L));
                    // Encoding runs on the executor so the bridge thread is not blocked by file
                    // reading.
                    ExecutorHolder.executor.execute(() -> {
                        String base64 = ImageEncoder.encodeImageToBase64(uriString);
                        // Replies to this same request after encoding; a null result is replaced
                        // by the fallback string from the table, so the key is always present.
                        BridgeRegistry.sendResponse(
                                request,
                                1,
                                JsonResponse.newBuilder()
                                        .putString(S(-11003706210329L), base64 == null ? S(-11020886079513L) : base64)
                                        .build()
                        );
                    });
                    return;
                }
                break;
            default:
                break;
        }
        super.execute(request);
    }

    // 处理图片选择结果
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Must match the code passed to startActivityForResult in openImagePicker; results with
        // any other request code are ignored, so the same hook can be shared.
        if (requestCode == 2002) {
            Logger.info(S(-10191957391385L));
            // No intent or no URI means nothing was picked, and script receives status -1.
            if (data != null && data.getData() != null) {
                // 获取选中的图片URI
                final Uri selectedImage = data.getData();
                Logger.info(S(-10475425232921L), selectedImage.toString(), selectedImage.getLastPathSegment());
                ExecutorHolder.executor.execute(() -> {
                    Logger.info(S(-11025181046809L));
                    // Decoding runs off the calling thread, with 756 and 1344 as the size
                    // arguments.
                    Bitmap bitmap = BitmapUtils.decodeSampledBitmap(AppHelper.getContext(), selectedImage, 756, 1344);
                    Logger.info(S(-11093900523545L), bitmap != null ? S(-11162620000281L) : S(-11175504902169L));
                    // A failed decode reports status -2 and skips encoding and recycling.
                    if (bitmap == null) {
                        BridgeRegistry.sendCallbackWithData(
                                S(-11188389804057L),
                                JsonResponse.newBuilder()
                                        .putObject(S(-11338713659417L), -2)
                                        .build()
                        );
                        return;
                    }
                    // 将Bitmap转换为Base64字符串
                    String base64String = BitmapUtils.encodeBitmapToBase64(bitmap);
                    // An empty encoding is replaced by the table string, so the payload always
                    // carries a string.
                    if (TextUtils.isEmpty(base64String)) {
                        base64String = S(-11368778430489L);
                    }
                    // 释放Bitmap内存
                    BitmapUtils.recycleBitmap(bitmap);

                    // 回调给JS
                    BridgeRegistry.sendCallbackWithData(
                            S(-11373073397785L),
                            JsonResponse.newBuilder()
                                    .putObject(S(-11523397253145L), 0)
                                    .putObject(S(-11553462024217L),
                                            JsonResponse.newBuilder()
                                                    .putString(S(-11574936860697L), base64String)
                                                    .build()
                                    )
                                    .build()
                    );
                });
            } else {
                Logger.info(S(-10243496998937L));
                BridgeRegistry.sendCallbackWithData(
                        S(-10295036606489L),
                        JsonResponse.newBuilder()
                                .putObject(S(-10445360461849L), -1)
                                .build()
                );
            }
        }
    }

    // 打开图片选择器
    private static void openImagePicker() {
        Logger.info(S(-10561324578841L));
        Activity activity = GlobalObject.getActivity();
        // Without an activity nothing starts and no callback ever fires, so script receives no
        // answer.
        if (activity == null) return;
        Intent intent = new Intent(S(-10638633990169L));
        // The intent's action and MIME type both come from the string table.
        intent.setType(S(-10784662878233L));
        // 使用startActivityForResult启动
        activity.startActivityForResult(intent, 2002);
    }

}
