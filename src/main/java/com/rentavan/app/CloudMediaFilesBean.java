package com.rentavan.app;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 云回放文件搜索结果: the files that a cloud search found, for the day in the search Calendar.
 */
public class CloudMediaFilesBean {

    private final Calendar searchCalendar;
    private List<CloudMediaFileInfoBean> fileList;

    public CloudMediaFilesBean(Calendar searchCalendar) {
        this.searchCalendar = searchCalendar;
    }

    /**
     * Reads {"files":[{"StartTime":"yyyy-MM-dd HH:mm:ss"}]}; text that can't be read leaves the
     * list as it was.
     */
    public void parseJson(String json) {
        try {
            JSONArray files = new JSONObject(json).getJSONArray("files");
            List<CloudMediaFileInfoBean> list = new ArrayList<>();
            for (int i = 0; i < files.length(); i++) {
                list.add(new CloudMediaFileInfoBean(files.getJSONObject(i).getString("StartTime")));
            }
            fileList = list;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * null until a search result has been read.
     */
    public List<CloudMediaFileInfoBean> getFileList() {
        return fileList;
    }

    public Calendar getSearchCalendar() {
        return searchCalendar;
    }
}
