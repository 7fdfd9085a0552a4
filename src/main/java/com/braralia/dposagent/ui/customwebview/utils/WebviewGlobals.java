/*
 * Request codes tagging webview camera, picker, recording and location requests so returned
 * results can be matched.
 */
package com.braralia.dposagent.ui.customwebview.utils;

public class WebviewGlobals {
    public static final int CAMERA_REQUEST_CODE = 1111;//调用相机请求码
    public static final int CHOOSE_FILE_REQUEST_CODE = 2222;//调用相册（选择图片）请求码
    public static final int RECORD_REQUEST_CODE = 3333;//调用录音请求码
    public static final int LOCATION_REQUEST_CODE = 4444;//调用定位请求码
}
