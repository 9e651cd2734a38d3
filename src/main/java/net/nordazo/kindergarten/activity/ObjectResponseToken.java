/*
 * Gson type token for a server response whose payload is left as an untyped Object.
 */
package net.nordazo.kindergarten.activity;

import com.google.gson.reflect.TypeToken;

import net.nordazo.kindergarten.model.HttpResponse;

class ObjectResponseToken extends TypeToken<HttpResponse<Object>> {
}
