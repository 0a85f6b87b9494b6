/*
 * Runs a subclass's job and sorts its outcome: network failures open a message dialog that returns
 * home on close, update-required failures show the update card, other throwables go to the general
 * error display, and any other result reaches handleJobResult. An error can arrive as a returned
 * result through onSuccess or as a thrown one through handleError; both are handled alike except
 * that only a thrown network failure is also reported. Fixed-ratio sizing and loading are handed
 * to FixedRatioSupport.
 */
package com.briverex.core.component.lib.job;

import com.briverex.core.component.application.card.UpdateAppCard;
import com.briverex.core.component.lib.card.Card;
import com.briverex.core.util.AppNeedsUpdateException;
import com.briverex.core.util.NetworkException;

import app.modal.MessageDialog;
import app.page.AppRoot;
import app.ui.AppBridge;
import app.ui.AppFacade;
import app.layout.FixedRatioComponent;
import app.layout.FixedRatioSupport;

import java.util.List;

/**
 * A card that runs a job and shows network, update and other errors.
 * 
 */
public abstract class CardWithNetworkJob<T> extends Card implements FixedRatioComponent {

	
	public CardWithNetworkJob(String title) {
		super(title);
	}

	@Override
	public final Object runJob() {
		return doJob();
	}

	/**
	 * Does the work of the job.
	 * 
	 * @return the result
	 */
	protected abstract Object doJob();

	@Override
	public final void onSuccess(Object result) {
		// The specific exception types are checked before the general Throwable branch so they get
		// their own handling.
		if (result instanceof NetworkException) {
			new MessageDialog("share.network.error") {
						
				@Override
				public void close(){
					AppBridge.showHome();
				}
			};
			return;
		}
		if (result instanceof AppNeedsUpdateException) {
			AppRoot.showComponent(new UpdateAppCard());
			return;
		}
		if (result instanceof Throwable) {
			AppBridge.showError((Throwable)result);
			return;
		}
		// Unchecked cast; a result of the wrong type only fails once the subclass uses it as T.
		handleJobResult((T) result);
	}

	/**
	 * Handles a result that is not an error.
	 * 
	 * @param result
	 */
	protected abstract void handleJobResult(T result);

	@Override
	public void handleError(Throwable e) {
		if (e instanceof NetworkException) {
			// Only this thrown path reports the network failure; the same failure returned as a
			// result in onSuccess is shown but not reported.
			AppFacade.reportError(e);
			new MessageDialog("share.network.error") {
						
				@Override
				public void close(){
					AppBridge.showHome();
				}
			};
			return;
		}
		if (e instanceof AppNeedsUpdateException) {
			AppRoot.showComponent(new UpdateAppCard());
			return;
		}
		AppBridge.showError(e);
	}

	@Override
	public Integer getSizeRatio() {
		return FixedRatioSupport.getSizeRatio(this);
	}

	@Override
	public void markFinished() {
		FixedRatioSupport.markFinished(this);
	}

	@Override
	public void load() {
		FixedRatioSupport.load(this);
	}

	@Override
	public boolean isDelegated() {
		return FixedRatioSupport.isDelegated(this);
	}

	@Override
	public List getAdditionalComponents() {
		return FixedRatioSupport.getAdditionalComponents(this);
	}

}
