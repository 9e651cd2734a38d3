/*
 * Gson type token for a reply whose data is a list of balance entries, used by
 * TeacherBalanceActivity.
 */
package net.nordazo.kindergarten.activity;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import net.nordazo.kindergarten.model.BalanceInfo;
import net.nordazo.kindergarten.model.HttpResponse;

class BalanceListResponseType extends TypeToken<HttpResponse<ArrayList<BalanceInfo>>> {
}
