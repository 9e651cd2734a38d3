/*
 * Captures the generic type HttpResponse<ArrayList<LeaveInfo>> so Gson can parse a leave-list
 * reply.
 */
package net.nordazo.kindergarten.activity;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import net.nordazo.kindergarten.model.HttpResponse;
import net.nordazo.kindergarten.model.LeaveInfo;

class LeaveListType extends TypeToken<HttpResponse<ArrayList<LeaveInfo>>> {
}
