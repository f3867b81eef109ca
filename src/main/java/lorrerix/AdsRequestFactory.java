/*
 * Thin static wrappers around Android platform builders for topics requests, measurement deletion
 * requests and AudioTrack, each passing its call straight through. The deletion builder it creates
 * is discarded, and two methods have empty bodies.
 */
package lorrerix;

import android.adservices.measurement.DeletionRequest;
import android.adservices.topics.GetTopicsRequest;
import android.content.Context;
import android.media.AudioTrack;

public abstract class AdsRequestFactory {

    public static GetTopicsRequest.Builder createTopicsRequestBuilder(){
        return new GetTopicsRequest.Builder();
    }

    public static GetTopicsRequest.Builder withAdsSdkName(GetTopicsRequest.Builder builder){
        return builder.setAdsSdkName("com.google.android.gms.ads");
    }

    public static void createDeletionRequestBuilder() {
        new DeletionRequest.Builder();
    }

    public static void setAudioContext(AudioTrack.Builder builder, Context context){
        builder.setContext(context);
    }

    public static void noOpFirst() {}
    public static void noOpSecond() {}
}
