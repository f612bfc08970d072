/*
 * Changes only how the drag-zone border looks and who sees it when a drag starts; everything else
 * is inherited unchanged from OneToManyInteractionAdapter.
 */
package com.zalnotra.videointeraction.adapter.impl;

import android.graphics.Color;

import com.zalnotra.utils.TKUserUtil;
import com.zalnotra.videointeraction.dragzone.ZoneBorderConfig;

/**
 * 大班课交互适配器.
 * 继承一对多交互适配器，改为黄色虚线边框（带角标和填充），老师和助教拖拽时显示.
 */
public class LargeClassInteractionAdapter extends OneToManyInteractionAdapter {

    @Override
    public ZoneBorderConfig getBorderConfig() {
        // A new config is built on each call. The fill string uses parseColor's #AARRGGBB form:
        // the border's RGB with a small alpha byte in front.
        return new ZoneBorderConfig.Builder()
                .borderColor(Color.parseColor("#FFEB3B"))
                .borderStyle(ZoneBorderConfig.Style.DASHED)
                .showCornerMarks(true)
                .borderWidth(2.5f)
                .cornerRadius(4f)
                .showFill(true)
                .fillColor(Color.parseColor("#0DFFEB3B"))
                .build();
    }

    @Override
    public boolean shouldShowBorderOnDragStart() {
        return TKUserUtil.mySelf_isTeacher() || TKUserUtil.mySelf_isAssistant();
    }

}
