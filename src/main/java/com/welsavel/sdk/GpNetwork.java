/*
 * Keeps a name-to-factory table of connection builders, seeded with one default entry. It turns a
 * request into a connection object by looking up a builder by name. Extra builders are merged in
 * through addConnectionBuilders before lookups use them.
 */
package com.welsavel.sdk;

import com.welsavel.sdk.network.GpNetworkResponse;
import com.welsavel.sdk.network.GpRequest;
import com.welsavel.sdk.network.IonConnection;
import com.welsavel.sdk.network.SdkNetworkException;

import java.util.Map;
import java.util.TreeMap;

public class GpNetwork {

  public static final String DEFAULT_REQUEST_BUILDER = "defaultRequestBuilder";

  private static final Map<String, ConnectionBuilder> connectionBuilders;
  static {
    connectionBuilders = new TreeMap<>();
    connectionBuilders.put(DEFAULT_REQUEST_BUILDER, new IonConnection.Builder<>());
  }

  /**
   * Null or empty maps are ignored. An entry whose key is already present, including the default
   * key, replaces the existing builder.
   */
  static void addConnectionBuilders(Map<String, ConnectionBuilder> builders) {
    if (builders != null && ! builders.isEmpty()) {
      connectionBuilders.putAll(builders);
    }
  }

  public static <T> ConnectionApi<T> buildConnection(GpRequest<T> request) {
    return buildConnection(DEFAULT_REQUEST_BUILDER, request);
  }
  
  /**
   * Returns null when no builder is registered under the key, so callers must check the result. A
   * null key makes the TreeMap lookup throw NullPointerException.
   */
  public static <T> ConnectionApi<T> buildConnection(String builderKey, GpRequest<T> request) {
    ConnectionBuilder<T> builder = connectionBuilders.get(builderKey);
    return builder == null ? null : builder.buildConnection(request);
  }
  
  public interface ConnectionBuilder<T> {
    ConnectionApi<T> buildConnection(GpRequest<T> request);
  }

  public interface ConnectionApi<T> {
    void addRequest(GpRequest<T> request);
    void disableRequestSigning();
    void make();
    void cancel();
    GpNetworkResponse blockThreadGetResponse() throws SdkNetworkException;
  }

}
