/*
 * Represents one scheduled course: its name, its index within the day, and the weekday. All three
 * values are assigned by the constructor, so the "" and -1 defaults are always overwritten when an
 * instance is created.
 */
package com.cloud.classroom.bean;

import java.io.Serializable;

/**
 * @title 课程一天的  
 */
public class ClassSheduleBean implements Serializable {


    private static final long serialVersionUID = 3872615993265196347L;

    public ClassSheduleBean(String course, int courseNumber, int week) {
        super();
        this.course = course;
        this.courseNumber = courseNumber;
        this.week = week;
    }

    /**
     * 课程名
     */
    private String course = "";

    /**
     * 课程索引
     */
    private int courseNumber = -1;

    /**
     * 星期
     */
    private int week = -1;

    /**
     * Course-name accessors read and write the field named course.
     */
    public String getCourseName () {

        return course;

    }

    public int getCourseNumber () {
        return courseNumber;
    }

    public int getWeek () {
        return week;
    }


    public void setCourseName (String course) {
        this.course = course;

    }

    public void setCourseNumber (int courseNumber) {
        this.courseNumber = courseNumber;
    }

    public void setWeek (int week) {
        this.week = week;
    }
}
