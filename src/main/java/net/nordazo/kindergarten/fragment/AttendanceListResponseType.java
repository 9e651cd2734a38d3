/*
 * Gson type token for a response whose data is a list of attendance records.
 */
package net.nordazo.kindergarten.fragment;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import net.nordazo.kindergarten.model.AttendanceInfo;
import net.nordazo.kindergarten.model.HttpResponse;

class AttendanceListResponseType extends TypeToken<HttpResponse<ArrayList<AttendanceInfo>>> {
}
