/*
 * Upgrades and configures the app's on-device Realm database and wipes it on demand. Migration
 * walks the stored schema forward one version at a time. Each `if` block handles exactly one old
 * version: it adds fields or classes through the dynamic schema, then bumps a local counter so the
 * next block runs in the same call. A database at any version from 0 to 15 therefore reaches the
 * latest in one pass. setup initialises Realm and installs a default configuration that pairs
 * SCHEMA_VERSION with this migration, and clear relies on that default configuration to find the
 * file it deletes.
 */
package com.pelvarel.mobileapp.universalapplication.storage

import android.content.Context
import com.pelvarel.mobileapp.core.extensions.nullSafe
import com.pelvarel.mobileapp.universalapplication.storage.models.browsed_product.BrowsedProductDB
import com.pelvarel.mobileapp.universalapplication.storage.models.loyalty.LoyaltyInfoDB
import com.pelvarel.mobileapp.universalapplication.storage.models.loyalty.LoyaltyUserCurrentTierDB
import com.pelvarel.mobileapp.universalapplication.storage.models.loyalty.LoyaltyUserNextTierDB
import com.pelvarel.mobileapp.universalapplication.storage.models.loyalty.LoyaltyUserTierDB
import com.pelvarel.mobileapp.universalapplication.storage.models.mystore.PreferredStoreDB
import com.pelvarel.mobileapp.universalapplication.storage.models.payment_method.PaymentMethodDB
import com.pelvarel.mobileapp.universalapplication.storage.models.payment_method.PaymentMethodDetailsDB
import com.pelvarel.mobileapp.universalapplication.storage.models.payment_method.PaymentMethodDetailsItemsDB
import com.pelvarel.mobileapp.universalapplication.storage.models.user.UserCountryDB
import com.pelvarel.mobileapp.universalapplication.storage.models.user.UserDB
import io.realm.DynamicRealm
import io.realm.FieldAttribute
import io.realm.Realm
import io.realm.RealmConfiguration
import io.realm.RealmMigration
import io.realm.internal.OsObjectStore
import java.util.concurrent.atomic.AtomicBoolean

object RealmUtils {

    /**
     * Realm calls migrate when an existing file's stored version is below the configured schema
     * version. It hands in a DynamicRealm, so classes and fields are edited by name rather than
     * through the model types.
     */
    class Migration : RealmMigration {

        override fun migrate(realm: DynamicRealm, oldVersion: Long, newVersion: Long) {

            // Shadowed as a var so each step can advance it. The blocks are plain `if`s, not `else
            // if`, so a file at version 13, for example, runs steps 13, 14 and 15 in that order.
            var oldVersion = oldVersion
            val schema = realm.schema

            if (oldVersion == 0L) {
                // Class and field names are taken from the Kotlin model names. A `?.` lookup that
                // finds no class quietly skips that step while the counter still advances.
                schema.get(UserDB::class.simpleName)?.addField(UserDB::jwt.name, String::class.java)
                oldVersion++
            }
            if (oldVersion == 1L) {
                schema.get(UserDB::class.simpleName)?.addField(UserDB::userId.name, String::class.java)
                schema.get(UserDB::class.simpleName)?.addField(UserDB::gender.name, String::class.java)
                schema.get(UserDB::class.simpleName)?.addField(UserDB::intershopUid.name, String::class.java)
                oldVersion++
            }
            if (oldVersion == 2L) {
                schema.get(UserDB::class.simpleName)?.addField(UserDB::loyaltyExpiryDate.name, String::class.java)
                oldVersion++
            }
            if (oldVersion == 3L) {
                schema.get(UserDB::class.simpleName)?.apply {
                    addField(UserDB::phoneNumber.name, String::class.java)
                    addField(UserDB::postalCode.name, String::class.java)
                    addField(UserDB::flxTcVersion.name, String::class.java)
                    // In Kotlin, Boolean::class.java is the primitive boolean, which Realm adds as
                    // a required field. setNullable(true) right after it turns it into a nullable
                    // column.
                    addField(UserDB::loyaltyFlxEmailOptIn.name, Boolean::class.java).setNullable(UserDB::loyaltyFlxEmailOptIn.name, true)
                    addField(UserDB::loyaltyStatus.name, Boolean::class.java).setNullable(UserDB::loyaltyStatus.name, true)

                    addField(UserDB::flxNumber.name, String::class.java)
                    addField(UserDB::points.name, String::class.java)
                    addField(UserDB::tier.name, String::class.java)
                    // Named by a string literal rather than a UserDB property, so renaming a model
                    // property does not change this column name.
                    addField("bannerEmailOptIn", Boolean::class.java).setNullable("bannerEmailOptIn", true)
                }
                oldVersion++
            }
            if (oldVersion == 4L) {
                // Both tier classes are created first because the combined tier class below needs
                // their schemas as link targets. Each is keyed by id.
                schema.create(LoyaltyUserCurrentTierDB::class.java.simpleName)
                        .addField(LoyaltyUserCurrentTierDB::max_value.name, String::class.java)
                        .addField(LoyaltyUserCurrentTierDB::title.name, String::class.java)
                        .addField(LoyaltyUserCurrentTierDB::id.name, String::class.java)
                        .addPrimaryKey(LoyaltyUserCurrentTierDB::id.name)

                schema.create(LoyaltyUserNextTierDB::class.java.simpleName)
                        .addField(LoyaltyUserNextTierDB::min_value.name, String::class.java)
                        .addField(LoyaltyUserNextTierDB::max_value.name, String::class.java)
                        .addField(LoyaltyUserNextTierDB::title.name, String::class.java)
                        .addField(LoyaltyUserNextTierDB::id.name, String::class.java)
                        .addPrimaryKey(LoyaltyUserNextTierDB::id.name)

                // Re-fetches the just-created schemas to pass them to addRealmObjectField. Because
                // the lets are nested, LoyaltyUserTierDB is only created when both lookups
                // succeed.
                with(schema.get(LoyaltyUserCurrentTierDB::class.simpleName ?: "")){
                    this?.let {
                        val currentTier = it

                        with(schema.get(LoyaltyUserNextTierDB::class.simpleName ?: "")){
                            this?.let {
                                val nextTier = it

                                schema.create(LoyaltyUserTierDB::class.simpleName)
                                        .addRealmObjectField(LoyaltyUserTierDB::current_level.name, currentTier)
                                        .addRealmObjectField(LoyaltyUserTierDB::next_level.name, nextTier)
                                        .addField(LoyaltyUserTierDB::score_needed_to_reach.name, Int::class.java).setNullable(LoyaltyUserTierDB::score_needed_to_reach.name, true)
                                        .addField(LoyaltyUserTierDB::score_needed_to_maintain.name, Int::class.java).setNullable(LoyaltyUserTierDB::score_needed_to_maintain.name, true)
                                        .addField(LoyaltyUserTierDB::days_until_expiration_date.name, Int::class.java).setNullable(LoyaltyUserTierDB::days_until_expiration_date.name, true)
                                        .addField(LoyaltyUserTierDB::id.name, String::class.java)
                                        .addPrimaryKey(LoyaltyUserTierDB::id.name)
                            }
                        }
                    }
                }

                // Must run after the tier class exists, since LoyaltyInfoDB links to it through
                // cTUserProfileTier. If that class was not created, LoyaltyInfoDB is skipped as
                // well.
                with(schema.get(LoyaltyUserTierDB::class.simpleName ?: "")){
                    this?.let {
                        val userTierDB = it
                        schema.create(LoyaltyInfoDB::class.simpleName)
                                .addField(LoyaltyInfoDB::points.name, String::class.java).setNullable(LoyaltyInfoDB::points.name, false)
                                .addField(LoyaltyInfoDB::tier.name, String::class.java)
                                .addRealmObjectField(LoyaltyInfoDB::cTUserProfileTier.name, userTierDB)
                                .addField(LoyaltyInfoDB::lastUpdatedDate.name, String::class.java)
                                .addField(LoyaltyInfoDB::loyaltyLifetime.name, String::class.java)
                                .addField(LoyaltyInfoDB::membershipAge.name, String::class.java)
                                .addField(LoyaltyInfoDB::id.name, String::class.java)
                                .addPrimaryKey(LoyaltyInfoDB::id.name)
                    }
                }
                oldVersion++
            }
            if (oldVersion == 5L) {
                schema.get(UserDB::class.simpleName)?.apply {
                    // Same pattern as the other boolean flags: a primitive boolean column made
                    // nullable.
                    addField(UserDB::isVipUser.name, Boolean::class.java).setNullable(UserDB::isVipUser.name, true)
                }
                oldVersion++
            }
            if (oldVersion == 6L) {
                schema.get(UserDB::class.simpleName)?.apply {
                    addField(UserDB::crowdTwistId.name, String::class.java)
                }
                oldVersion++
            }
            if (oldVersion == 7L) {
                // Creates the preferred store class with only string fields, keyed by id.
                schema.create(PreferredStoreDB::class.simpleName)
                        .addField(PreferredStoreDB::storeId.name, String::class.java)
                        .addField(PreferredStoreDB::name.name, String::class.java)
                        .addField(PreferredStoreDB::phone.name, String::class.java)
                        .addField(PreferredStoreDB::line1.name, String::class.java)
                        .addField(PreferredStoreDB::line2.name, String::class.java)
                        .addField(PreferredStoreDB::city.name, String::class.java)
                        .addField(PreferredStoreDB::state.name, String::class.java)
                        .addField(PreferredStoreDB::country.name, String::class.java)
                        .addField(PreferredStoreDB::zipcode.name, String::class.java)
                        .addField(PreferredStoreDB::isocodeShort.name, String::class.java)
                        .addField(PreferredStoreDB::id.name, String::class.java)
                        .addPrimaryKey(PreferredStoreDB::id.name)
                oldVersion++
            }
            if (oldVersion == 8L) {
                // Detail rows are created before PaymentMethodDB because its details list links to
                // them. REQUIRED makes these columns non-null.
                schema.create(PaymentMethodDetailsDB::class.simpleName)
                        .addField(PaymentMethodDetailsDB::key.name, String::class.java, FieldAttribute.REQUIRED)
                        .addField(PaymentMethodDetailsDB::type.name, String::class.java, FieldAttribute.REQUIRED)
                        .addField(PaymentMethodDetailsDB::optional.name, Boolean::class.java, FieldAttribute.REQUIRED)

                with(schema.get(PaymentMethodDetailsDB::class.simpleName ?: "")){
                    this?.let {
                        val details = it
                        // PaymentMethodDB gets no primary key. brands and merchantCapabilities are
                        // lists of plain strings, and minAmount and maxAmount use the primitive
                        // float, so they cannot hold null.
                        schema.create(PaymentMethodDB::class.simpleName)
                                .addField(PaymentMethodDB::channel.name, String::class.java, FieldAttribute.REQUIRED)
                                .addField(PaymentMethodDB::type.name, String::class.java, FieldAttribute.REQUIRED)
                                .addField(PaymentMethodDB::key.name, String::class.java, FieldAttribute.REQUIRED)
                                .addField(PaymentMethodDB::gatewayMerchantId.name, String::class.java, FieldAttribute.REQUIRED)
                                .addRealmListField(PaymentMethodDB::brands.name, String::class.java)
                                .addRealmListField(PaymentMethodDB::merchantCapabilities.name, String::class.java)
                                .addField(PaymentMethodDB::displayName.name, String::class.java, FieldAttribute.REQUIRED)
                                .addField(PaymentMethodDB::minAmount.name, Float::class.java)
                                .addField(PaymentMethodDB::maxAmount.name, Float::class.java)
                                .addRealmListField(PaymentMethodDB::details.name, details)
                    }
                }
                oldVersion++
            }
            if (oldVersion == 9L) {
                schema.create(UserCountryDB::class.simpleName)
                        .addField(UserCountryDB::isocode.name, String::class.java)
                        .addField(UserCountryDB::name.name, String::class.java)
                        .addField(UserCountryDB::id.name, String::class.java)
                        .addPrimaryKey(UserCountryDB::id.name)
                // Inside the inner apply, `it` still refers to the UserCountryDB schema from the
                // outer let, so UserDB gains a country link to that class.
                with(schema.get(UserCountryDB::class.simpleName ?: "")){
                    this?.let {
                        schema.get(UserDB::class.simpleName)?.apply {
                            addRealmObjectField(UserDB::country.name, it)
                        }
                    }
                }
                oldVersion++
            }
            if (oldVersion == 10L) {
                schema.get(UserDB::class.simpleName)?.apply {
                    addField(UserDB::cCoreCustomerId.name, String::class.java)
                }
                oldVersion++
            }
            if (oldVersion == 11L) {
                // Browsed products are keyed by sku, so a second row with the same sku cannot be
                // inserted alongside the first.
                schema.create(BrowsedProductDB::class.simpleName)
                        .addField(BrowsedProductDB::sku.name, String::class.java)
                        .addField(BrowsedProductDB::name.name, String::class.java)
                        .addField(BrowsedProductDB::category.name, String::class.java)
                        .addField(BrowsedProductDB::colorway.name, String::class.java)
                        .addField(BrowsedProductDB::gender.name, String::class.java)
                        .addField(BrowsedProductDB::timeStamp.name, Long::class.java)
                        .addPrimaryKey(BrowsedProductDB::sku.name)
                oldVersion++
            }
            if (oldVersion == 12L) {
                // setRequired on timeStamp runs only when the field is not already required. The
                // whole step is skipped if the class is missing.
                with(schema.get(BrowsedProductDB::class.simpleName ?: "")){
                    this?.let {
                        if (!nullSafe(it.isRequired(BrowsedProductDB::timeStamp.name))) {
                            it.setRequired(BrowsedProductDB::timeStamp.name, true)
                        }
                    }
                }
                oldVersion++
            }
            if (oldVersion == 13L) {
                // Adds an optional currency string to payment methods.
                schema.get(PaymentMethodDB::class.simpleName)?.addField(PaymentMethodDB::currency.name, String::class.java)
                oldVersion++
            }
            if (oldVersion == 14L) {

                // The item class is created before it is attached as a list field to
                // PaymentMethodDetailsDB, because the list needs its schema.
                schema.create(PaymentMethodDetailsItemsDB::class.simpleName)
                        .addField(PaymentMethodDetailsItemsDB::id.name, String::class.java, FieldAttribute.REQUIRED)
                        .addField(PaymentMethodDetailsItemsDB::name.name, String::class.java, FieldAttribute.REQUIRED)

                with(schema.get(PaymentMethodDetailsItemsDB::class.simpleName ?: "")){
                    this?.let {

                        schema.get(PaymentMethodDetailsDB::class.simpleName)?.apply {
                            addRealmListField(PaymentMethodDetailsDB::items.name, it)
                        }
                    }
                }
                oldVersion++
            }
            // This is the last step, so it does not bump the counter. A new step for version 16
            // would need the increment added here and SCHEMA_VERSION raised to match.
            if (oldVersion == 15L) {
                schema.get(LoyaltyInfoDB::class.simpleName)?.apply {
                    addField(LoyaltyInfoDB::topAvailableReward.name, String::class.java)
                }
            }
        }
    }

    /**
     * Must be one more than the highest oldVersion handled by Migration. Realm refuses to open a
     * file whose stored version is higher than this value.
     */
    private const val SCHEMA_VERSION = 16L

    /**
     * Call this before any Realm.getDefaultInstance(), since clear and every default-instance user
     * depend on the configuration set here. init is synchronized on the Realm class so concurrent
     * callers do not initialise it at the same time. Returns the same configuration it installs.
     */
    fun setup(context: Context): RealmConfiguration {
        synchronized(Realm::class.java) {
            Realm.init(context)
        }

        // Uses the application context stored by Realm.init rather than the context passed in.
        val config = RealmConfiguration.Builder(Realm.getApplicationContext())
                .schemaVersion(SCHEMA_VERSION)
                .migration(Migration())
                .build()

        Realm.setDefaultConfiguration(config)
        return config
    }

    fun clear() {
        // Opens the default instance only to read its configuration. It then closes that instance
        // so this thread holds none while the file is deleted.
        val realm = Realm.getDefaultInstance()

        val configuration = realm.configuration
        realm.close()
        val didDeleteFile = AtomicBoolean(true)
        // DeleteRealmAction runs while the object store lock for this configuration is held. A
        // false result is treated as the file still being open and is turned into an
        // IllegalStateException naming its path.
        val isDeleted = OsObjectStore.callWithLock(configuration, DeleteRealmAction(configuration, didDeleteFile))
        if (!isDeleted) {
            throw IllegalStateException("It's not allowed to delete the file associated with an open Realm. "
                    + "Remember to close() all the instances of the Realm before deleting its file: "
                    + configuration.canonicalPath)
        }
        didDeleteFile.get()
    }
}
