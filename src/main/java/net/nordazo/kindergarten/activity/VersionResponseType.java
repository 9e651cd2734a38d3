/*
 * Captures the full generic type HttpResponse<VersionInfo> so Gson can parse the nested version
 * data.
 */
package net.nordazo.kindergarten.activity;

import com.google.gson.reflect.TypeToken;

import net.nordazo.kindergarten.model.HttpResponse;
import net.nordazo.kindergarten.model.VersionInfo;

class VersionResponseType extends TypeToken<HttpResponse<VersionInfo>> {
}
