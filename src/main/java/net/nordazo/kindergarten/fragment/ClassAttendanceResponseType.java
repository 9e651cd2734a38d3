/*
 * Gson type token for a response whose data is a single class attendance summary.
 */
package net.nordazo.kindergarten.fragment;

import com.google.gson.reflect.TypeToken;

import net.nordazo.kindergarten.model.ClassAttendanceInfo;
import net.nordazo.kindergarten.model.HttpResponse;

class ClassAttendanceResponseType extends TypeToken<HttpResponse<ClassAttendanceInfo>> {
}
