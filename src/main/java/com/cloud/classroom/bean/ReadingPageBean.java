/*
 * Holds one page of a read-along picture book: its id, number, unit, image path and the marked
 * sections, which Gson reads from the "sections" key. Three lookups search the shared section
 * list. One matches a section's index. One matches a local audio cache path rebuilt from each
 * section's audio URL. One hit-tests a touch point against each section's rectangle after mapping
 * it through a ReadBookResolutionTransfor. Id and number stay -1 until set.
 */
package com.cloud.classroom.bean;

import android.graphics.RectF;
import android.text.TextUtils;

import com.cloud.classroom.utils.CommonUtils;
import com.cloud.classroom.utils.ReadBookResolutionTransfor;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 跟读绘本单独页面标注信息
 *
 */
public class ReadingPageBean implements Serializable {
    private static final long serialVersionUID = 2683740569523950558L;
    // 绘本单独页面id
    private int pageId = -1;
    // 绘本单独页面编号
    private int pageNumber = -1;
    // 绘本单元信息
    private String unit = "";
    // 绘本单独页面图片URL
    private String imageUrl = "";
    // 绘本单独页面标记区域集合
    @SerializedName("sections")
    private List<ReadingPageSectionBean> pageSectionList = new ArrayList<ReadingPageSectionBean>();

    public String getImageUrl() {
        // Only a relative path is stored, and this getter adds the media host (system property
        // classroom.media) to it. Passing its result back to setImageUrl would add the host twice.
        // An empty path gives the bare host.
        return System.getProperty("classroom.media", "http://media.example/") + this.imageUrl;
    }

    public int getPageId() {
        return pageId;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    /**
     * Linear scan that returns the first section whose getIndex equals index, so later sections
     * with the same index are never reached; null means no match.
     */
    public ReadingPageSectionBean getPageSectionIndex(int index) {
        for (ReadingPageSectionBean pageSection : pageSectionList) {
            if (index == pageSection.getIndex()) {
                return pageSection;
            }
        }
        return null;
    }

    /**
     * For each section this rebuilds the cache path from its audio URL, tempBookId and the
     * "readingBook" folder, then compares it with path by exact string equality; an empty or null
     * path returns null without scanning.
     */
    public ReadingPageSectionBean getPageSectionIndex(String path, String tempBookId) {
        if (!TextUtils.isEmpty(path)) {
            for (int i = 0; i < pageSectionList.size(); i++) {
                ReadingPageSectionBean pageSection = pageSectionList.get(i);
                String localPath = CommonUtils.getLocalCacheFilePath(pageSection.getAudioUrl(), tempBookId,
                        "readingBook");
                if (localPath.equals(path)) {
                    return pageSection;
                }
            }
        } else {
            return null;
        }
        return null;
    }

    /**
     * Returns the live list, so changes made by callers are seen by all three lookups.
     */
    public List<ReadingPageSectionBean> getPageSectionList() {
        return pageSectionList;
    }

    /**
     * Each stored rectangle goes through adapter.getTargetRectF before the contains test, so x and
     * y must be in the adapter's target coordinates. Sections are tried in list order and the
     * first hit wins, so where areas overlap the earlier section is chosen; null entries are
     * skipped and null is returned when nothing is hit.
     */
    public ReadingPageSectionBean getReadingPageSectionBean(float x, float y, ReadBookResolutionTransfor adapter) {
        ReadingPageSectionBean pageSection = null;
        RectF rectF = null;
        for (ReadingPageSectionBean tempPageSection : pageSectionList) {
            if (tempPageSection != null) {
                rectF = tempPageSection.getRectF();
                RectF realRectF = adapter.getTargetRectF(rectF);
                if (realRectF.contains(x, y)) {
                    return tempPageSection;
                }
            }
        }
        return pageSection;
    }

    public String getUnit() {
        return unit;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setPageId(int pageId) {
        this.pageId = pageId;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    /**
     * Stores the reference as given; the list must not be null, because all three lookups iterate
     * it.
     */
    public void setPageSectionList(List<ReadingPageSectionBean> pageSectionList) {
        this.pageSectionList = pageSectionList;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
