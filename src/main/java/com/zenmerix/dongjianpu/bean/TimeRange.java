/*
 * Keeps a start and an end time as strings and converts at the edges: the setters format a Date
 * through DateFormatter, and the getters parse the stored string back.
 */
package com.zenmerix.dongjianpu.bean;

import app.popup.wheel.DateFormatter;

import java.util.Date;

public class TimeRange {
    public String start_time;
    public String end_time;
    public void setStart_time(Date date) {
        this.start_time = DateFormatter.dateTimeToStr(date);
    }
    public Date getStart_time() {
        return DateFormatter.parseDateTime(start_time);
    }
    public void setEnd_time(Date date) {
        this.end_time = DateFormatter.dateTimeToStr(date);
    }

    public Date getEnd_time() {
        return DateFormatter.parseDateTime(end_time);
    }
}
