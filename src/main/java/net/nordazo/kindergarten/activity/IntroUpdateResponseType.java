/*
 * Gson type token that TeacherInfoActivity uses to parse the reply to an introduction update.
 */
package net.nordazo.kindergarten.activity;

import com.google.gson.reflect.TypeToken;

import net.nordazo.kindergarten.model.HttpResponse;

class IntroUpdateResponseType extends TypeToken<HttpResponse<String>> {
}
