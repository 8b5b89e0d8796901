/*
 * Builds a tracking event by collecting named string fields and named string lists ("breadcrumbs")
 * in an Android Bundle through a fluent builder, then converting them into a Gson JsonObject when
 * build() creates the event. Every builder method that touches the bundle locks on the bundle
 * itself, so fields may be added from several threads. The builder is Parcelable: its whole state
 * is the bundle, which is written and read back as one unit. An event keeps only the JSON made at
 * construction, so changes to the builder after build() do not reach events already built.
 */
package com.welsavel.sdk.metrics.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.welsavel.sdk.utility.GsonParserUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TrackingEvent {

    /**
     * Snapshot taken once from the builder; never reassigned after construction.
     */
    private JsonObject outgoingJson;

    protected TrackingEvent(Builder builder) {
        this.outgoingJson = builder.toJsonObject();
    }


    public JsonObject getOutgoingTrackingEvent() {
        return this.outgoingJson;
    }

    /**
     * T is the concrete builder type returned by the fluent methods so chained calls keep the
     * subclass type; C is the event type that newInstance() produces.
     */
    private static abstract class AbstractBuilder<T extends AbstractBuilder<?, ?>, C extends TrackingEvent> {

        private final Bundle bundle;

        protected AbstractBuilder(Parcel parcel) {
            this.bundle = parcel.readBundle();
        }

        protected AbstractBuilder() {
            this.bundle = new Bundle();
        }

        protected void writeToParcelImpl(Parcel dest, int flags) {
            dest.writeBundle(this.bundle);
        }

        /**
         * A null or empty field name is ignored. A null value is stored as an empty string. A
         * second call with the same name overwrites the earlier value.
         */
        public T addEventField(String field, String value){
            if (!TextUtils.isEmpty(field)){
                synchronized (this.bundle) {
                    this.bundle.putString(field, value != null ? value : "");
                }
            }
            return (T) this;
        }


        /**
         * Callers must already hold the bundle lock. The returned list is the one stored in the
         * bundle, so adding to it changes the bundle's contents directly.
         */
        private ArrayList<String> getOrCreateList(String field){
            ArrayList<String> list = this.bundle.getStringArrayList(field);
            if (list == null){
                list = new ArrayList<String>();
                this.bundle.putStringArrayList(field, list);
            }
            return list;
        }

        /**
         * adds the breadcrumbs in the order in which the breadcrumb strings appear in the array
         */
        public T addBreadcrumbEntry(String field, String... values){

            // Null or empty varargs add nothing and create no key. The values are copied into an
            // ArrayList so the call resolves to the ArrayList overload, which keeps the array
            // order.
            if (values != null && values.length > 0){
               ArrayList<String> list = new ArrayList<String>(Arrays.asList(values));
                addBreadcrumbEntry(field, list);
            }
            return (T) this;
        }

        /**
         * A null value is appended as a null element; toJsonObject() later drops it, because only
         * String elements are kept.
         */
        public T addBreadcrumbEntry(String field, String value){
            if (!TextUtils.isEmpty(field)){
                synchronized (this.bundle) {
                    ArrayList<String> list = getOrCreateList(field);
                    list.add(value);
                }
            }
            return (T) this;
        }


        public T addBreadcrumbEntry(String field, ArrayList<String> values){
            if (!TextUtils.isEmpty(field)){
                synchronized (this.bundle) {

                    // An empty or null list creates no key, so a field holding only empty
                    // additions never reaches the JSON.
                    if (values != null && values.size() > 0){
                        ArrayList<String> list = getOrCreateList(field);
                        list.addAll(values);
                    }
                }
            }
            return (T) this;
        }


        /**
         * Only String and ArrayList values are converted, and any other bundle value is skipped.
         * For example, a field "a" holding "x" and a list "b" holding ["p", null, "q"] become
         * {"a":"x","b":[...]} with the null removed. A list is left out when listToJsonElement
         * returns null.
         */
        protected JsonObject toJsonObject(){
            JsonObject jsonObject = new JsonObject();
            synchronized (this.bundle) {
            for (String key : this.bundle.keySet()){
                Object valObj = this.bundle.get(key);
                if (valObj instanceof String) {
                    jsonObject.addProperty(key, (String)valObj);
                } else if (valObj instanceof ArrayList) {

                    List<String> strings = toStringList((ArrayList) valObj);
                    JsonElement jsonElement = GsonParserUtils.listToJsonElement(strings);
                    if (jsonElement != null)
                        jsonObject.add(key, jsonElement);
                }

            }
            }
            return jsonObject;
        }

        /**
         * Keeps only String elements, in their original order; a null or empty list gives an empty
         * result.
         */
        private List<String> toStringList(ArrayList<?> list) {
            List<String> strings = new ArrayList<String>();
            if (list != null && list.size() > 0){
                for (Object obj : list){
                    if (obj instanceof String){
                        strings.add((String)obj);
                    }
                }
            }
            return strings;
        }

        /**
         * Each call creates a new event from the bundle's current contents, so one builder can
         * produce several events.
         */
        public final TrackingEvent build(){
            return newInstance();
        }

        protected abstract C newInstance();

    }

    public static class Builder extends TrackingEvent.AbstractBuilder<Builder, TrackingEvent> implements Parcelable {

        /**
         * Rebuilds a builder from a parcel by reading back the single bundle that
         * writeToParcelImpl wrote.
         */
        public static final Creator<Builder> CREATOR = new Creator<Builder>() {

            @Override
            public Builder createFromParcel(Parcel source) {
                return readBuilder(source);
            }

            @Override
            public Builder[] newArray(int size) {
                return newBuilderArray(size);
            }

            public Builder readBuilder(Parcel parcel) {
                return new Builder(parcel);
            }

            public Builder[] newBuilderArray(int size) {
                return new TrackingEvent.Builder[size];
            }

        };

        public Builder() {
            super();
        }

        /**
         * Called from {@link TrackingEvent.Builder}' parcelable CREATOR
         */
        protected Builder(Parcel in) {
            super(in);
        }


        @Override
        protected TrackingEvent newInstance() {
            return new TrackingEvent(this);
        }


        @Override
        public int describeContents() {
            // No file descriptors are written into the parcel, so the flags are zero.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            writeToParcelImpl(dest, flags);
        }
    }

}
