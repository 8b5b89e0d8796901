/*
 * Base class for WorkManager workers that act on pickups. The constructor fetches the SDK object
 * from b.s().v(), then reuses or creates the pickup manager kept in its g field, which every
 * subclass reaches through centralPickupManager. Errors and updates go out through
 * OnTheWayService.emit with that manager's a_3. The resultForException overloads turn failures
 * into retry or failure results.
 */
package com.ralrelix.internal.orders;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.transition.ViewGroupUtilsApi14;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.ralrelix.android.OnTheWayService;
import com.ralrelix.proguard.Keep;
import com.ralrelix.sdk.a0.e;
import com.ralrelix.sdk.i.b;
import com.ralrelix.sdk.k0.f;
import com.ralrelix.sdk.q0.a;

import java.io.IOException;

public abstract class AbstractPickupWorker extends Worker implements Keep
{
	private static final a privateLogger = new a(AbstractPickupWorker.class.getName());

	public com.ralrelix.sdk.a0.a centralPickupManager;

	public AbstractPickupWorker(@NonNull Context context, @NonNull WorkerParameters workerParams)
	{
		super(context, workerParams);
		ViewGroupUtilsApi14.a(context);

		// obtain the pickup manager from the SDK, creating it if needed
		e currentSDK = b.s().v();
		// The manager is created on first use; later workers find the instance already stored in g
		// and share it.
		if (currentSDK.g == null) {
			currentSDK.g = new com.ralrelix.sdk.a0.a(currentSDK.a, currentSDK);
		}
		centralPickupManager = currentSDK.g;
	}


	public void emitError(@Nullable InternalPickup pickup, String message)
	{
		OnTheWayService.emit(centralPickupManager.a_3, pickup, message);
	}


	public void emitPickup(@NonNull InternalPickup pickup)
	{
		OnTheWayService.emit(centralPickupManager.a_3, pickup, null);
	}


	public Result failure(String message)
	{
		return Result.failure();
	}


	public Result resultForException(InternalPickup pickup, f httpException)
	{
		// Codes 500 to 599 count as temporary: 503 returns retry and emits nothing, while 404 or
		// 600 emits an error and fails.
		if (httpException.a >= 500 && httpException.a < 600) {
			// this may be a temporary problem
			return retry("received HTTP " + httpException.a);
		}

		// report the error because this failure is expected to be permanent
		emitError(pickup, "Failed to communicate with server");
		return failure("received HTTP " + httpException.a);
	}


	public Result resultForException(InternalPickup pickup, IOException ioException)
	{
		// I/O failures are always retried and never emitted as errors.
		return retry("Error persisting Pickup " + pickup.getPickupUuid());
	}


	public Result retry(String message)
	{
		return Result.retry();
	}


	public Result success(InternalPickup pickup)
	{
		return Result.success();
	}
}
