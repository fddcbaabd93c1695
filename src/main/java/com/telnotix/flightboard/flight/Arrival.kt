/*
 * Wraps one arrival record whose fields may be null and derives display text from it. Times go
 * through the project's string-date helpers. The status is a SpannableString coloured from its
 * text and from comparing the estimated time with the scheduled time, and null fields become empty
 * strings.
 */
package com.telnotix.flightboard.flight

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import com.telnotix.flightboard.MainApplication
import com.telnotix.flightboard.R
import com.telnotix.flightboard.dbDateFormatTo
import com.telnotix.flightboard.toDate

data class Arrival (
    var OA_ID: String = "",
    var OA_RAL_NAME_RUS: String?, // Company
    var OA_STATUS_RU: Any?, //Status
    var OA_FLIGHT_NUMBER: String = "", // Flight number
    var OA_RACT_ICAO_CODE: String?, // Plane
    var OA_ETA: String?, // Estimated Time of arrival
    var OA_STA: String?, // Time of arrival
    var OA_RAP_PREVIOUS_NAME_RU: String?,
    var HOUR: String?
){
    fun time():String{
        if (OA_STA==null || OA_ETA==null){
            return ""
        }
        // Equal strings give one time, such as 14:05; otherwise the scheduled time comes first and
        // the estimated one second, such as 14:05 → 14:30.
        return if (OA_STA==OA_ETA){
            OA_STA!!.dbDateFormatTo("HH:mm")
        }else{
            "${OA_STA!!.dbDateFormatTo("HH:mm")} → ${OA_ETA!!.dbDateFormatTo("HH:mm")}"
        }
    }

    fun status(): SpannableString {
        val statusRu = OA_STATUS_RU
        // OA_STATUS_RU is typed Any?, so any value that is not a String yields an empty span.
        return if (statusRu is String){
            val spannable = SpannableString(statusRu)
            val status = statusRu.lowercase()
            when {
                status == "задержан" -> spannable.setSpan(ForegroundColorSpan(Color.RED), 0, statusRu.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            // This check runs after the red one, so a matching status can carry both colour spans
            // over the same range.
            if (OA_ETA!=null && OA_STA!=null && OA_ETA!!.toDate()<=OA_STA!!.toDate()){
                spannable.setSpan(ForegroundColorSpan(MainApplication.applicationContext().resources.getColor(R.color.green,null)), 0, spannable.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            spannable
        }else{
            SpannableString("")
        }
    }

    fun city()=OA_RAP_PREVIOUS_NAME_RU ?: ""
    fun company()=OA_RAL_NAME_RUS ?: ""
    fun number()=OA_FLIGHT_NUMBER ?: ""
    fun plane()=OA_RACT_ICAO_CODE ?: ""
}
