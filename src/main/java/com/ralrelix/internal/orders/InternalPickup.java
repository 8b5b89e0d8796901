/*
 * Holds one pickup's identifiers, attributes and state, and carries it between components either
 * as a Parcelable or as WorkManager Data holding its JSON under a single key. State changes are
 * applied locally first by setAndEnqueueState and also queued as timestamped PendingStateChange
 * entries. Workers read the oldest entry with peekPendingStateChange and remove it with
 * dequeuePendingStateChange, and the pickup counts as in sync with the server once the queue is
 * empty. Identity rests on pickupUuid alone, so a pickup whose state or attributes changed still
 * equals its earlier copy.
 */
package com.ralrelix.internal.orders;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.work.Data;

import com.ralrelix.internal.json.JsonMapper;
import com.ralrelix.internal.json.JsonReadException;
import com.ralrelix.proguard.Keep;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InternalPickup implements Keep, Parcelable
{
	/**
	 * Bundle key for the pending list inside the parcel; writeToParcel and the Parcel constructor
	 * must use the same key.
	 */
	private static final String PARCEL_PENDING_STATE_CHANGES = "pendingStateChanges";

	/**
	 * Data key read by fromData and written by asData; both sides must agree or fromData finds no
	 * JSON.
	 */
	private static final String STRING_INTERNAL_PICKUP_JSON = "STRING_INTERNAL_PICKUP_JSON";

	public static final Creator<InternalPickup> CREATOR = new Creator() {
		public InternalPickup createFromParcel(Parcel in)
		{
			return new InternalPickup(in);
		}

		public InternalPickup[] newArray(int size)
		{
			return new InternalPickup[size];
		}
	};

	private Map<String, String> attributes = new HashMap<>();

	private String customerId;

	private String pickupUuid;

	private ArrayList<PendingStateChange> pendingStateChanges = new ArrayList<>();

	private String placeUuid;

	/** Worker manager serializes members of this object to a JSON object */
	private com.ralrelix.android.Pickup.State state;

	public InternalPickup(@NonNull InternalPickup other)
	{
		this.pickupUuid = other.pickupUuid;
		this.customerId = other.customerId;
		this.placeUuid = other.placeUuid;
		this.state = other.state;
		// The map and list are fresh copies, so queue edits on the copy leave the original alone,
		// but the PendingStateChange objects themselves are shared.
		this.attributes = new HashMap<>(other.attributes);
		this.pendingStateChanges = new ArrayList<>(other.pendingStateChanges);
	}


	public InternalPickup()
	{
	}


	public static @Nullable InternalPickup fromData(@NonNull Data data)
	{
		// A JsonReadException is swallowed and turns into a null result, so callers must handle
		// null.
		try {
			JsonMapper objectMapper = new JsonMapper();
			String string = data.getString(STRING_INTERNAL_PICKUP_JSON);
			return objectMapper.a.readValue(InternalPickup.class, string);
		} catch (JsonReadException ignore) {
		}
		return null;
	}


	public Data asData()
	{
		HashMap<String, Object> map = new HashMap<>();
		map.put(STRING_INTERNAL_PICKUP_JSON, JsonMapper.toString(this, 0));
		Data data = new Data(map);
		// The returned bytes are discarded; the call runs WorkManager's serialization, which
		// throws IllegalStateException when the payload exceeds the Data size limit, so an
		// oversize pickup fails here.
		Data.toByteArrayInternal(data);
		return data;
	}


	/**
	 * FIXME: This is almost pointless to synchronize since we do not have atomic observe/compare/update
	 */
	public synchronized PendingStateChange dequeuePendingStateChange()
	{
		// Removing index 0 keeps the queue first-in first-out; an empty queue yields null rather
		// than throwing.
		return pendingStateChanges.isEmpty() ? null : pendingStateChanges.remove(0);
	}

	@Override
	public boolean equals(Object o)
	{
		// this is conservative equality
		// we allow field values to change and still have same identity
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		InternalPickup that = (InternalPickup) o;
		// Two pickups with null uuids are equal, matching hashCode, which returns 0 for a null
		// uuid.
		return pickupUuid == null ? that.pickupUuid == null : pickupUuid.equals(that.pickupUuid);
	}


	public Map<String, String> getAttributes()
	{
		return attributes;
	}


	public String getCustomerId()
	{
		return customerId;
	}


	public List<PendingStateChange> getPendingStateChanges()
	{
		return pendingStateChanges;
	}


	public String getPickupUuid()
	{
		return pickupUuid;
	}


	public String getPlaceUuid()
	{
		return placeUuid;
	}


	public com.ralrelix.android.Pickup.State getState()
	{
		return state;
	}


	/**
	 * Example: with entries queued at 1000 and 2000 ms this returns 1000, the head's time.
	 */
	public long getTimeOfLastPendingServerChangeRequest()
	{
		// the time the head of the pending state changes was queued, or 0 if no pending changes
		return pendingStateChanges.isEmpty() ? 0 : pendingStateChanges.get(0).timestamp;
	}

	@Override public int describeContents()
	{
		return 0;
	}

	@Override
	public int hashCode()
	{
		return pickupUuid != null ? pickupUuid.hashCode() : 0;
	}


	public boolean isArrived()
	{
		return state == com.ralrelix.android.Pickup.State.ARRIVED || state == com.ralrelix.android.Pickup.State.ARRIVAL_CONFIRMED;
	}


	public boolean isClosed()
	{
		return state == com.ralrelix.android.Pickup.State.COMPLETED || state == com.ralrelix.android.Pickup.State.CANCELLED;
	}


	public boolean isServerInSync()
	{
		return pendingStateChanges.isEmpty();
	}


	public synchronized PendingStateChange peekPendingStateChange()
	{
		return pendingStateChanges.isEmpty() ? null : pendingStateChanges.get(0);
	}


	/**
	 * Is this pickup state one that needs location updates
	 */
	public boolean requiresLocation()
	{
		// Switching on a null state throws NullPointerException, so state must be set before this
		// is called; every other state returns false.
		switch (state) {
			case EN_ROUTE:
			case ARRIVED:
			case ARRIVAL_CONFIRMED:
				return true;
		}
		return false;
	}


	/**
	 * Adds a requested (target) state change onto a queue to be sent to the server.
	 */
	public synchronized void setAndEnqueueState(com.ralrelix.android.Pickup.State pendingState)
	{
		// set local state optimistically
		this.state = pendingState;

		// Each call appends, even for a state already queued, so calling twice with ARRIVED leaves
		// two entries, each with its own wall-clock time.
		pendingStateChanges.add(new PendingStateChange(pendingState, System.currentTimeMillis()));
	}


	public void setAttributes(Map<String, String> newAttributes)
	{
		// Copies the caller's map, so later changes to it do not reach this pickup.
		this.attributes = new HashMap<>(newAttributes);
	}


	public void setCustomerId(String customerId)
	{
		this.customerId = customerId;
	}


	public void setPendingStateChanges(List<PendingStateChange> pendingStateChanges)
	{
		// Copied like attributes; a null list throws NullPointerException from the ArrayList
		// constructor.
		this.pendingStateChanges = new ArrayList<>(pendingStateChanges);
	}


	public void setPickupUuid(String pickupUuid)
	{
		this.pickupUuid = pickupUuid;
	}


	public void setPlaceUuid(String placeUuid)
	{
		this.placeUuid = placeUuid;
	}


	public void setState(com.ralrelix.android.Pickup.State state)
	{
		this.state = state;
	}


	@Override public void writeToParcel(Parcel dest, int flags)
	{
		// Write order must match the Parcel constructor exactly: three strings, the state name,
		// the pending-list bundle, then the attributes bundle.
		dest.writeString(pickupUuid);
		dest.writeString(customerId);
		dest.writeString(placeUuid);
		// A null state throws NullPointerException here.
		dest.writeString(state.name());

		Bundle bundle = new Bundle();
		bundle.putParcelableArrayList(PARCEL_PENDING_STATE_CHANGES, pendingStateChanges);
		dest.writeBundle(bundle);

		// the attributes are written as a Bundle of strings
		bundle = new Bundle();
		for (Map.Entry<String, String> entry : attributes.entrySet()) {
			bundle.putString(entry.getKey(), entry.getValue());
		}
		dest.writeBundle(bundle);
	}


	public InternalPickup(Parcel in)
	{
		pickupUuid = in.readString();
		customerId = in.readString();
		placeUuid = in.readString();
		// valueOf throws IllegalArgumentException if the name matches no State constant.
		state = com.ralrelix.android.Pickup.State.valueOf(in.readString());

		// The class loader lets the bundle rebuild PendingStateChange objects from the parcel.
		Bundle bundle = in.readBundle(getClass().getClassLoader());
		pendingStateChanges = bundle.getParcelableArrayList(PARCEL_PENDING_STATE_CHANGES);

		bundle = in.readBundle(getClass().getClassLoader());
		// Every attribute was written with putString, so reading each key back as a string
		// restores the map.
		attributes = new HashMap<>(bundle.size());
		for (String key : bundle.keySet()) {
			attributes.put(key, bundle.getString(key));
		}
	}


	/**
	 * Change to the pickup state that still needs to be communicated to the server.
	 */
	public static class PendingStateChange implements Keep, Parcelable
	{
		public static final Creator<PendingStateChange> CREATOR = new Creator() {
			public PendingStateChange createFromParcel(Parcel in)
			{
				return new PendingStateChange(in);
			}

			public PendingStateChange[] newArray(int size)
			{
				return new PendingStateChange[size];
			}
		};

		/**
		 * Target state requested from the server; together with timestamp it defines equality and
		 * hash.
		 */
		public com.ralrelix.android.Pickup.State pendingState;

		public long timestamp;

		public PendingStateChange(com.ralrelix.android.Pickup.State pendingState, long timestamp)
		{
			this.pendingState = pendingState;
			this.timestamp = timestamp;
		}

		public PendingStateChange()
		{
		}

		@Override public boolean equals(Object o)
		{
			if (this == o) return true;
			if (o == null || getClass() != o.getClass()) return false;

			PendingStateChange that = (PendingStateChange) o;

			if (timestamp != that.timestamp) return false;
			return pendingState == that.pendingState;
		}


		public com.ralrelix.android.Pickup.State getPendingState()
		{
			return pendingState;
		}


		public long getTimestamp()
		{
			return timestamp;
		}

		@Override public int describeContents()
		{
			return 0;
		}

		@Override
		public int hashCode()
		{
			int result = pendingState != null ? pendingState.hashCode() : 0;
			// Folds the 64-bit timestamp into 32 bits as Long.hashCode does; for 1000 the high
			// half is zero, so 1000 is added to 31 times the state hash.
			result = 31 * result + (int) (timestamp ^ (timestamp >>> 32));
			return result;
		}


		public void setPendingState(com.ralrelix.android.Pickup.State pendingState)
		{
			this.pendingState = pendingState;
		}


		public void setTimestamp(long timestamp)
		{
			this.timestamp = timestamp;
		}


		@Override
		public String toString()
		{
			return "PendingStateChange{" +
					"pendingState=" + pendingState +
					", timestamp=" + timestamp +
					'}';
		}

		@Override public void writeToParcel(Parcel dest, int flags)
		{
			// Timestamp first, then state name; the Parcel constructor reads them in this order,
			// and valueOf rejects unknown names.
			dest.writeLong(timestamp);
			dest.writeString(pendingState.name());
		}


		public PendingStateChange(Parcel in)
		{
			timestamp = in.readLong();
			pendingState = com.ralrelix.android.Pickup.State.valueOf(in.readString());
		}
	}
}
