package com.welsavel.sdk.catalog.search;

import android.text.TextUtils;

import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.util.List;
import java.util.Map;

/**
 * Class for search request and response handling.
 * <p/>
 * This class defines what the Response/Search/Product looks like.
 *
 */

public class GpSearch {

    // Response parsers
    public interface ResponseParser<R extends ResponseApi> {
        R parseResponse(JsonObject responseObject);
    }

    public interface RiProductResponseParser<P extends ProductApi> {
        P parseResponse(JsonObject responseObject);
    }

    public interface BrowseResponseParser<C extends BrowseResponseApi> {
        C parseResponse(JsonObject responseObject);
    }

    /**
     * Main Search API
     */

    public interface ResponseApi {

        <P extends ProductApi> List<P> getProducts();

        <S extends StoreApi> List<S> getStores();

        void sortProductsByDistance();

        /**
         * Redeclaring hashCode does not force an override, since Object already supplies one. The
         * generate*HashCode helpers below can back such overrides.
         */
        int hashCode();
    }

    /**
     * Single result of the Search API is a Product
     */
    public interface ProductApi {

        Long getId();

        String getTitle();

        String getBrand();

        String getShortDescription();

        String getLongDescription();

        int getPrice();

        String getSku();

        String getUpc();

        String getMpn();

        String getManufacturer();

        String getRetailerProductId();

        String getImageUrl();

        String getUrl();

        int getSalePrice();

        String getStoreZipcode();

        Map<String, Object> getSupplementalData();

        <CP extends ChildProductApi> List<CP> getChildren();

        <PI extends ProductInstanceApi> List<PI> getProductInstances();

        int getScore();

        int hashCode();
    }

    public interface ChildProductApi {


        BigInteger getInstanceId();

        String getSku();

        int isInStock();

        long getGrpid();

        long getPiid();

        String getRetailerProductId();

        Map<String, Object> getSupplementalData();

        int hashCode();
    }

    /**
     * Product result can contain many items per store/retailer
     */
    public interface ProductInstanceApi {

        long getPiid();

        String getMiles();

        int getPrice();

        int getStoreId();

        int getDist();

        int hashCode();
    }

    /**
     * Product is returned at multiple store locations.
     */
    public interface StoreApi {

        int getStoreId();

        String getStoreCity();

        String getStoreHours();

        String getStoreMap();

        String getStoreMapImageUrl();

        String getStoreMessage();

        String getStoreName();

        String getStorePhone();

        String getStoreState();

        String getStoreStreetAddr();

        String getStoreSubname();

        String getStoreZipcode();

        Map<String, Object> getStoreSupplemental();

        String getStoreUrl();

        Double getStoreLatitude();

        Double getStoreLongitude();

        double getDist();

        int hashCode();
    }

    /**
     * Browse response object interface
     */
    public interface BrowseResponseApi {
        <C extends CategoryApi> List<C> getCategories();
        int hashCode();
    }

    /**
     * Category interface
     */
    public interface CategoryApi {
        int getId();
        String getTitle();
        String getQuery();
        String getImageUrl();
        String getBannerPosition();
        <C extends CategoryApi> List<C> getChildList();
        <C extends CategoryApi> List<C> getChildListNoSideEffects();

        int hashCode();
    }

    /**
     * Generates a hash code value for the def search request object.
     *
     * @param searchRequest
     *               The request model to be processed in order to generate the hash code.
     *
     * @return The integer (32 bit) generated hash code.
     *
     * @throws IllegalArgumentException
     *                If the argument is null.
     */
    public static int generateSearchRequestHashCode(final GpSearchRequest<?> searchRequest) {

        if (null == searchRequest) {
            // Thrown with no message.
            throw new IllegalArgumentException();
        }

        final StringBuilder sb = new StringBuilder();

        // Query and zip code are skipped when null or empty. Max instances, latitude and longitude
        // are skipped when null.
        if (!TextUtils.isEmpty(searchRequest.getQuery())) {
            sb.append(searchRequest.getQuery());
        }

        // Values are joined with no separator. Max results 1 with items per page 23 gives the same
        // text as 12 with 3.
        sb.append(Integer.toString(searchRequest.getMaxResults()));
        sb.append(Integer.toString(searchRequest.getItemsPerPage()));
        sb.append(Integer.toString(searchRequest.getOffset()));
        sb.append(Integer.toString(searchRequest.getMaxDist()));

        if (searchRequest.getMaxInstances() != null) {
            sb.append(Integer.toString(searchRequest.getMaxInstances()));
        }

        if (searchRequest.getLatitude() != null) {
            sb.append(Double.toString(searchRequest.getLatitude()));
        }

        if (searchRequest.getLongitude() != null) {
            sb.append(Double.toString(searchRequest.getLongitude()));
        }

        if (!TextUtils.isEmpty(searchRequest.getZipCode())) {
            sb.append(searchRequest.getZipCode());
        }

        // The int String hash is widened with sign extension, so a negative hash has all upper 32
        // bits set.
        final long longHashCode = sb.toString().hashCode();

        // Because of that, the fold keeps a non-negative hash and turns a negative one h into ~h.
        // For example 5 stays 5 and -6 also gives 5, so the result is never negative.
        return (int) (longHashCode ^ (longHashCode >>> 32));
    }

    /**
     * Generates a hash code value for the search response object.
     *
     * @param respApi
     *               The response model to be processed in order to generate the hash code.
     *
     * @return The integer (32 bit) generated hash code.
     *
     */
    public static int generateSearchResponseHashCode(final ResponseApi respApi) {

        final List<? extends ProductApi> productList = respApi.getProducts();
        final List<? extends StoreApi> storeList = respApi.getStores();

        // A null list counts as 0, while an empty list hashes to 1. For example, product list hash
        // 2 with null stores gives 62, and null products with store hash 5 gives 5.
        int tHashCode = 31 * (null == productList ? 0 : productList.hashCode());

        tHashCode += (null == storeList ? 0 : storeList.hashCode());

        return tHashCode;
    }

    public static int generateBrowseResponseHashCode(final BrowseResponseApi browseResponseApi) {

        final List<? extends CategoryApi> categoryList = browseResponseApi.getCategories();

        // Null gives 0 and an empty list gives 1. Otherwise each category's hashCode is combined
        // in list order.
        return null == categoryList ? 0 : categoryList.hashCode();
    }

    public static int generateCategoryHashCode(final CategoryApi categoryApi) {
        // The order of these terms is fixed. Reordering them changes every category hash.
        int result = categoryApi.getId();
        result = 31 * result + (categoryApi.getTitle() == null ? 0 : categoryApi.getTitle().hashCode());
        result = 31 * result + (categoryApi.getQuery() == null ? 0 : categoryApi.getQuery().hashCode());
        result = 31 * result + (categoryApi.getImageUrl() == null ? 0 : categoryApi.getImageUrl().hashCode());
        result = 31 * result + (categoryApi.getBannerPosition() == null ? 0 : categoryApi.getBannerPosition().hashCode());
        // Children are taken through getChildListNoSideEffects, not getChildList. Their hashes are
        // included recursively through List.hashCode.
        result = 31 * result + (categoryApi.getChildListNoSideEffects() == null ? 0 : categoryApi.getChildListNoSideEffects().hashCode());
        return result;
    }


    /**
     * Generates a hash code value for the def product object.
     *
     * @param product
     *               The product model to be processed in order to generate the hash code.
     *
     * @return The integer (32 bit) generated hash code.
     *
     */
    public static int generateProductHashCode(final ProductApi product) {

        // A null field counts as 0 and the term order is fixed. Sale price is not part of the
        // hash.
        int result = (product.getId() != null ? product.getId().hashCode() : 0);
        result = 31 * result + (product.getTitle() != null ? product.getTitle().hashCode() : 0);
        result = 31 * result + (product.getBrand() != null ? product.getBrand().hashCode() : 0);
        result = 31 * result + (product.getShortDescription() != null ? product.getShortDescription().hashCode() : 0);
        result = 31 * result + (product.getLongDescription() != null ? product.getLongDescription().hashCode() : 0);
        result = 31 * result + (product.getUpc() != null ? product.getUpc().hashCode() : 0);
        result = 31 * result + (product.getSku() != null ? product.getSku().hashCode() : 0);
        result = 31 * result + (product.getMpn() != null ? product.getMpn().hashCode() : 0);
        result = 31 * result + (product.getManufacturer() != null ? product.getManufacturer().hashCode() : 0);
        result = 31 * result + (product.getRetailerProductId() != null ? product.getRetailerProductId().hashCode() : 0);
        result = 31 * result + (product.getUrl() != null ? product.getUrl().hashCode() : 0);
        result = 31 * result + (product.getImageUrl() != null ? product.getImageUrl().hashCode() : 0);
        result = 31 * result + (product.getPrice());
        result = 31 * result + (product.getStoreZipcode() != null ? product.getStoreZipcode().hashCode() : 0);
        result = 31 * result + (product.getSupplementalData() != null ? product.getSupplementalData().hashCode() : 0);
        // The list hashes call each child's and each instance's hashCode in list order.
        result = 31 * result + (product.getChildren() != null ? product.getChildren().hashCode() : 0);
        result = 31 * result + (product.getProductInstances() != null ? product.getProductInstances().hashCode() : 0);
        result = 31 * result + product.getScore();

        return result;
    }

    /**
     * Generates a hash code value for the store object.
     *
     * @param store
     *               The store model to be processed in order to generate the hash code.
     *
     * @return The integer (32 bit) generated hash code.
     *
     */
    public static int generateStoreHashCode(final StoreApi store) {

        // A null field counts as 0 and the term order is fixed.
        int result = store.getStoreId();
        result = 31 * result + (store.getStoreName() != null ? store.getStoreName().hashCode() : 0);
        result = 31 * result + (store.getStoreSubname() != null ? store.getStoreSubname().hashCode() : 0);
        result = 31 * result + (store.getStoreStreetAddr() != null ? store.getStoreStreetAddr().hashCode() : 0);
        result = 31 * result + (store.getStoreCity() != null ? store.getStoreCity().hashCode() : 0);
        result = 31 * result + (store.getStoreState() != null ? store.getStoreState().hashCode() : 0);
        result = 31 * result + (store.getStoreZipcode() != null ? store.getStoreZipcode().hashCode() : 0);
        result = 31 * result + (store.getStoreUrl() != null ? store.getStoreUrl().hashCode() : 0);
        result = 31 * result + (store.getStoreLatitude() != null ? store.getStoreLatitude().hashCode() : 0);
        result = 31 * result + (store.getStoreLongitude() != null ? store.getStoreLongitude().hashCode() : 0);
        result = 31 * result + (store.getStorePhone() != null ? store.getStorePhone().hashCode() : 0);
        result = 31 * result + (store.getStoreHours() != null ? store.getStoreHours().hashCode() : 0);
        result = 31 * result + (store.getStoreMessage() != null ? store.getStoreMessage().hashCode() : 0);
        result = 31 * result + (store.getStoreMap() != null ? store.getStoreMap().hashCode() : 0);

        // Folds the double bits the same way Double.hashCode does. A distance of 0.0 contributes
        // 0.
        final long distBits = Double.doubleToLongBits(store.getDist());
        result = 31 * result + (int) (distBits ^ (distBits >>> 32));

        result = 31 * result + (store.getStoreSupplemental() != null ? store.getStoreSupplemental().hashCode() : 0);

        return result;
    }

    /**
     * Generates a hash code value for the productInstance object.
     *
     * @param productInstance
     *               The product instance model to be processed in order to generate the hash code.
     *
     * @return The integer (32 bit) generated hash code.
     *
     */
    public static int generateProductInstanceHashCode(final ProductInstanceApi productInstance) {

        // High and low halves are folded like Long.hashCode: piid 5 gives 5 and piid 1L << 32
        // gives 1. Miles is not part of the hash.
        final long piid = productInstance.getPiid();
        int result = (int) (piid ^ (piid >>> 32));
        result = 31 * result + (productInstance.getPrice());
        result = 31 * result + (productInstance.getDist());
        result = 31 * result + (productInstance.getStoreId());

        return result;
    }

    /**
     * Generates a hash code value for the childProduct object.
     *
     * @param childProduct
     *               The child product model to be processed in order to generate the hash code.
     *
     * @return The integer (32 bit) generated hash code.
     *
     */
    public static int generateChildProductHashCode(final ChildProductApi childProduct) {

        // A null instance id counts as 0. Stock state is not part of the hash.
        int result = (childProduct.getInstanceId() != null ? childProduct.getInstanceId().hashCode() : 0);
        result = 31 * result + (childProduct.getSku() != null ? childProduct.getSku().hashCode() : 0);
        result = 31 * result + (childProduct.getRetailerProductId() != null ? childProduct.getRetailerProductId().hashCode() : 0);
        result = 31 * result + (childProduct.getSupplementalData() != null ? childProduct.getSupplementalData().hashCode() : 0);

        // Each long is folded to an int, as in Long.hashCode.
        long id = childProduct.getGrpid();
        result = 31 * result + (int) (id ^ (id >>> 32));
        id = childProduct.getPiid();
        result = 31 * result + (int) (id ^ (id >>> 32));

        return result;
    }
}
