/*
 * Runs background jobs for the FixedRatioComponent descendants of a host and later hands their
 * results back. startJobs gives each component without a job state a spinner state and, unless the
 * component is delegated, runs its job in the background. executeJob stores the serialized outcome
 * by hash and persists a SessionJobResult keyed by session, window and component id.
 * deliverResults reads those records back, deletes them, and passes each stored value or error to
 * the spinning component and its additional components.
 */
package app.callback;

import app.layout.FixedRatioComponent;

import filter.FieldFilter;
import query.Filter;
import filter.AndFilter;

import com.briverex.core.component.lib.job.ComponentWithJobState;
import com.briverex.core.persistency.beans.SessionJobResult;

import app.page.CallbackHost;
import app.page.UiComponent;
import app.ui.AppBridge;
import app.ui.AppFacade;
import app.ui.WikiPage;

import support.util.JavaSerializer;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class CallbackSender {

	/**
	 * Returns the current session's and window's stored results keyed by component id, so
	 * deliverResults can look each one up and delete whatever is left over.
	 */
	private Map loadSessionResults() {
		List<SessionJobResult> allResults = AppFacade.getPersistency().findAll(SessionJobResult.class, //
				new AndFilter(new Filter[] { new FieldFilter("sessionId", AppFacade.getSessionId()), new FieldFilter("windowId", AppFacade.getState().sessionId) }));
		Map<String, SessionJobResult> results = new HashMap<String, SessionJobResult>();
		for (SessionJobResult sessionJobResult : allResults) {
			results.put(sessionJobResult.componentId, sessionJobResult);
		}
		return results;

	}

	private void executeJob(final FixedRatioComponent cmp) {


		// Runs off the calling thread; any Throwable from runJob becomes the stored result, so a
		// failed job still produces a record and its component can leave the spinner state.
		AppFacade.runInBackground(() -> {
							final UiComponent originUiComponent = (UiComponent) cmp;
							AppFacade.log("Starting job for component " + originUiComponent.getElementId());
							Object result;

							try {
								result = cmp.runJob();
							} catch (Throwable rt) {
								result = rt;
							}
							SessionJobResult jobResult = new SessionJobResult();
							jobResult.sessionId = AppFacade.getSessionId();
							jobResult.windowId = AppFacade.getState().sessionId;
							jobResult.componentId = originUiComponent.getElementId();
							try {
								// The stored value is the hash id of the serialized bytes;
								// deliverResults fetches the bytes back by this id.
								jobResult.bytesId = AppFacade.hashBytes(new JavaSerializer().serialize(result));
							} catch (Throwable rt) {
								// result could not be serialized, store the error instead
								jobResult.bytesId = AppFacade.hashBytes(new JavaSerializer().serialize(rt));

							}
							AppFacade.getPersistency().persist(jobResult);
							AppFacade.log("Finished job for component " + originUiComponent.getElementId());
							AppBridge.runInContext(() -> AppFacade.log("Reporting job finished for component " + originUiComponent.getElementId()));				
		});

	}

	public void deliverResults(CallbackHost host) {
		List<FixedRatioComponent> componentsList = host.findAllDescendants(FixedRatioComponent.class);
		Map results = loadSessionResults();
		for (FixedRatioComponent component : componentsList) {

			UiComponent originUiComponent = (UiComponent) component;
			// Removing the entry for every component, whatever its state, leaves in the map only
			// results that no component on this host owns, and the final loop deletes those.
			SessionJobResult result = (SessionJobResult) results.remove(originUiComponent.getElementId());
			// Only a component still showing the spinner and having a stored record receives a
			// result; the record is deleted before delivery so a later call does not find it
			// again.
			if (originUiComponent.getJobState() == ComponentWithJobState.SPINNER && result != null) {

				AppFacade.getPersistency().delete(result);
				List<UiComponent> componentWithSpinnerList = new LinkedList<UiComponent>();
				componentWithSpinnerList.add(originUiComponent);
				List<UiComponent> additionalUiComponents = component.getAdditionalComponents();
				if (additionalUiComponents != null) {
					componentWithSpinnerList.addAll(additionalUiComponents);
				}
				Object resultObj;
				byte[] resultBytes = AppFacade.getBytesById(result.bytesId);
				// A RuntimeException while deserializing is handed on as the result, so it reaches
				// handleError like an error thrown by the job.
				try {
					resultObj = new JavaSerializer().deserialize(resultBytes);
				} catch (RuntimeException rt) {
					resultObj = rt;
				}
				Object finalAnswer = resultObj;
				for (UiComponent uiComponent : componentWithSpinnerList) {
					if (uiComponent.isAttached()) {
						AppFacade.log("Giving component " + uiComponent.getElementId() + " result of job");
						uiComponent.setJobState(ComponentWithJobState.FINISHED);
						// Every additional component is cast too, so each must also implement
						// FixedRatioComponent.
						FixedRatioComponent frComponent = (FixedRatioComponent) uiComponent;
						// markFinished runs before the result is handed over; a Throwable goes to
						// handleError and any other value, including null, goes to onSuccess.
						frComponent.markFinished();
						if (finalAnswer instanceof Throwable) {
							frComponent.handleError((Throwable) finalAnswer);
						} else {
							frComponent.onSuccess( finalAnswer);
						}
					} else {
						AppFacade.log("Component " + uiComponent.getElementId() + " no longer attached");
					}
				}
			}
		}
		for (SessionJobResult sessionJobResult : (Collection<SessionJobResult>) results.values()) {
			// remove results that no component picked up
			AppFacade.getPersistency().delete(sessionJobResult);
		}
	}

	public void startJobs(CallbackHost host) {
		List<FixedRatioComponent> componentsList = host.findAllDescendants(FixedRatioComponent.class);
		boolean hasOne = false;
		for (FixedRatioComponent component : componentsList) {

			UiComponent uiComponent = (UiComponent) component;
			if (uiComponent.getJobState() == null) {
				component.load();
				uiComponent.setSortKey(System.currentTimeMillis());
				if (component.isDelegated()) {
					uiComponent.setJobState(ComponentWithJobState.SPINNER_DELEGATE);
				} else {
					uiComponent.setJobState(ComponentWithJobState.SPINNER);
					executeJob(component);
				}
			}
			// Counts components left in SPINNER by earlier calls as well as those started just
			// now; delegated components do not count.
			if (uiComponent.getJobState() == ComponentWithJobState.SPINNER) {
				hasOne = true;
			}
		}
		// Clears the current page's waiting-for-input flag while at least one job is spinning.
		if (hasOne) {
			WikiPage.current().waitingForInput = false;
		}
	}
}
