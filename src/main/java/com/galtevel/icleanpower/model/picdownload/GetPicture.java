/*
 * Builds a download URL for a stored file, choosing the full-size or thumbnail endpoint by
 * isComplete, and hands it to NetRequest.downFile with the caller's callback.
 */
package com.galtevel.icleanpower.model.picdownload;

import com.galtevel.icleanpower.net.NetRequest;
import com.zhy.http.okhttp.callback.Callback;

public class GetPicture {


    /**
     * 附件下载
     *
     * @param isComplete true时下载完整图片，false时下载缩略图
     * @param fileId     文件编号
     * @param serviceId  业务编号
     * @param callback   请求回调
     */
    public static void getPicture(boolean isComplete, String fileId, int serviceId, Callback callback) {

        String primaryURL;
        if (isComplete) {
            primaryURL = "/fileManager/downloadCompleteInmage";
        } else {
            primaryURL = "/fileManager/downloadThumbnail";
        }
        //拼接
        String pathAndQuery = primaryURL + "?" + "fileId" + "=" + fileId + "&serviceId" + "=" + serviceId;
        //请求
        String completeURl = NetRequest.IP + pathAndQuery;
        // For example, isComplete false, fileId a1 and serviceId 3 give NetRequest.IP plus
        // /fileManager/downloadThumbnail?fileId=a1&serviceId=3; fileId is inserted as given,
        // without encoding.
        NetRequest.getInstance().downFile(completeURl, callback);

    }
}
