package app.service;

import com.lorrolix.common.LorroLixCallback;

/**
 * The platform's in-app billing (LorroLix.billingService).
 */
public interface BillingService {

	void purchase(String productId, LorroLixCallback callback);
}
