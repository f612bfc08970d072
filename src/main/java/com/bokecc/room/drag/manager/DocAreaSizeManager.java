/*
 * Holds a process-wide document area choice and turns it into a size weight. An area set through
 * setDocArea takes priority. When it is 0, the value from CCAtlasClient's interact bean is used,
 * or 0 when that bean is null. The chosen area, forced into 0 to 3, indexes RoomConstants.WEIGHTS.
 */
package com.bokecc.room.drag.manager;

import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.common.config.RoomConstants;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.bean.CCInteractBean;

/**
 * @Description：文档尺寸设置
 */
public class DocAreaSizeManager {
    public final String TAG = "DocAreaSizeManager";
    public int docArea = 0;

    public DocAreaSizeManager() {}

    /**
     * The holder class creates the instance when getInstance first touches it.
     */
    public static class SingletonHolder {
        public final static DocAreaSizeManager INSTANCE = new DocAreaSizeManager();

        public static DocAreaSizeManager getInstance() {
            return INSTANCE;
        }
    }

    public static DocAreaSizeManager getInstance() {
        return SingletonHolder.getInstance();
    }

    public void setDocArea(int docArea) {
        Tools.log(TAG, "外部设置的文档尺寸：" + docArea);
        // Out-of-range input resets to 0, which means no override: setDocArea(5) leaves the server
        // value in charge.
        if (docArea >= 0 && docArea <= 3) {
            this.docArea = docArea;
        } else {
            this.docArea = 0;
        }
    }

    public float getDocAreaSize() {
        int area;
        if (this.docArea != 0) {
            // 优先使用外部设置的尺寸
            area = this.docArea;
            Tools.log(TAG, "使用外部设置的文档尺寸：" + area);
        } else {
            CCInteractBean interactBean = CCAtlasClient.getInstance().getInteractBean();
            if (interactBean != null) {
                area = interactBean.getDocArea();
                Tools.log(TAG, "使用后台设置的文档尺寸：" + area);
            } else {
                area = 0;
            }
        }

        // A server value outside 0 to 3, such as 7, falls back to index 0.
        if (area < 0 || area > 3) {
            area = 0;
        }

        return RoomConstants.WEIGHTS[area];
    }
}
