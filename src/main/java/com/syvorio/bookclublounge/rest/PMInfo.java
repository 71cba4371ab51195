package com.syvorio.bookclublounge.rest;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.orhanobut.logger.Logger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 프로젝트 PM 정보 Entity
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PMInfo {

    @JsonProperty("activity")
    public boolean isActivity;  // Activity 여부
    @JsonProperty("fromDate")
    public String fromDate;     // 시작 날짜 (yyyy-MM-dd)
    @JsonProperty("endDate")
    public String endDate;      // 종료 날짜 (yyyy-MM-dd)
    @JsonProperty("startTime")
    public String startTime;    // 시작 시간 (HH:mm)
    @JsonProperty("endTime")
    public String endTime;      // 종료 시간 (HH:mm)
    @JsonProperty("title")
    public String title;        // PM 타이틀
    @JsonProperty("message")
    public String message;      // PM 메시지

    public PMInfo() {
    }

    /**
     * SimpleDateFormat is not thread-safe, so one PMInfo should not run isPMS or getPmTime from
     * several threads at once. Both formats use the device's default time zone.
     */
    private SimpleDateFormat parseFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.KOREA);
    private SimpleDateFormat displayFormat = new SimpleDateFormat("yyyy/MM/dd(EEE) HH:mm", Locale.KOREA);

    /**
     * <pre>
     * <p>Method명 : isPMS</p>
     * <p>설명 : PM 여부 조회</p>
     * </pre>
     * @return boolean PM 여부 리턴
     */
    public boolean isPMS() {
        boolean isPM = false;

        if(isActivity){
            try {
                Date now = new Date();
                // Date and time are joined with one space to match parseFormat. A null field
                // becomes the text "null" and fails to parse.
                Date start = parseFormat.parse(fromDate + " " + startTime);
                Date end = parseFormat.parse(endDate + " " + endTime);
                // Both ends are inclusive, so the window counts as active exactly at start and at
                // end.
                if(start.getTime() <= now.getTime() && end.getTime() >= now.getTime()){
                    isPM = true;
                }
            } catch (ParseException e){
                // A parse failure counts as no PM, so isPMS returns false.
                Logger.e("PM CHECK Error [" + e +"]");
            }
        }

        return isPM;
    }

    /**
     * <pre>
     * <p>Method명 : getPmTime</p>
     * <p>설명 : PM 시작, 종료 일시를 표시용 문자열로 리턴</p>
     * </pre>
     * @return String PM 작업일시 문자열, 실패 시 null
     */
    public String getPmTime(){
        String pmTime = null;

        try{
            Date now = new Date();
            Date start = parseFormat.parse(fromDate + " " + startTime);
            Date end = parseFormat.parse(endDate + " " + endTime);

            StringBuilder sb = new StringBuilder();
            sb.append("*작업일시:").append("\n");
            // With Locale.KOREA, EEE prints a Korean weekday abbreviation.
            sb.append(displayFormat.format(start)).append(" 부터").append("\n");
            sb.append(displayFormat.format(end)).append(" 까지");

            pmTime = sb.toString();

        } catch (Exception e){
            Logger.e("PM CHECK GET PM TIME Erorr = " + e);
        }

        return pmTime;
    }
}
