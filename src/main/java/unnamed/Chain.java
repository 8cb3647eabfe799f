/*
 * Declares a deprecated contract, extending LegacyParamsApi, for setting engine config, locale,
 * voice, callback and speech rate, and for queueing utterances with a queue mode and an optional
 * tag.
 */
package unnamed;

import java.util.Locale;

@Deprecated
public interface Chain extends LegacyParamsApi {

	void setEngineConfig(HttpEntity config);

	HttpEntity getEngineConfig();

	void setLocale(final Locale loc);

	Locale getLocale();

	
	void setVoiceName(String voiceName) throws IllegalStateException;
	
	void setCallback(ApiResponse cb);

	ApiResponse getCallback();

	
	void setSpeechRate(int speechRate) throws IllegalStateException;
	
	void queueUtterance(ResponseData utterance, int queueMode);

	
	void queueUtteranceWithTag(ResponseData utterance, int queueMode, String tag);

}
