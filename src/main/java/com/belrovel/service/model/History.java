package com.belrovel.service.model;

public final class History {

    /**
     * A historyId of 0 lets SQLite choose the id on insert.
     */
    public int historyId;

    public String url;

    public String date;

    public History() { }

    /**
     * @note  This constructor won't be used by Room
     */
    public History(String url, String date) {
        this.url = url;
        this.date = date;
    }
}
