package com.taltalia.qvplayer.publico.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The result of one record search: the files found, in time order, and the search that found
 * them. A new instance holds an empty list, never null.
 */
public class QvSearchMedia implements Serializable {
    private List<QvMediaFile> fileList = new ArrayList<>();
    private QvSearchParam searchParam;

    public List<QvMediaFile> getFileList() {
        return fileList;
    }

    public void setFileList(List<QvMediaFile> fileList) {
        this.fileList = fileList;
    }

    public int getCount() {
        return fileList == null ? 0 : fileList.size();
    }

    public QvSearchParam getSearchParam() {
        return searchParam;
    }

    public void setSearchParam(QvSearchParam searchParam) {
        this.searchParam = searchParam;
    }
}
