/*
 * Builds a sorted list of handler registrations once per kernel, then answers each orchestrate
 * call by walking that whole list. A registration applies when its operation and entity type equal
 * the orchestration's and, for a ConditionalEventHandler, when isApplicable returns true; its
 * stage index then decides which handler interface the handler is cast to and called through.
 * Single and bulk orchestrations take the same path and differ only in which overload is called
 * and in that bulk action results are ignored. Handler instances live in the registrations and are
 * reused by every call, and ids come from a counter shared by all kernels.
 */
package oracle.iam.platform.kernel;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;

import oracle.iam.kernel.jaxb.EventHandlerType;
import oracle.iam.kernel.jaxb.Eventhandlers;
import oracle.iam.kernel.jaxb.ObjectFactory;
import oracle.iam.platform.context.ContextAware;
import oracle.iam.platform.kernel.spi.ActionHandler;
import oracle.iam.platform.kernel.spi.ConditionalEventHandler;
import oracle.iam.platform.kernel.spi.EventHandler;
import oracle.iam.platform.kernel.spi.PostProcessHandler;
import oracle.iam.platform.kernel.spi.PreProcessHandler;
import oracle.iam.platform.kernel.spi.ValidationHandler;
import oracle.iam.platform.kernel.vo.AbstractGenericOrchestration;
import oracle.iam.platform.kernel.vo.BulkOrchestration;
import oracle.iam.platform.kernel.vo.Orchestration;
import oracle.iam.platform.kernel.vo.OrchestrationResult;

/**
 * The orchestration kernel. It reads the handler registrations of every META-INF/eventhandlers.xml
 * on the classpath and runs an orchestration through the handlers registered for its operation and
 * entity type, stage by stage (validation, pre-process, action, post-process), by ascending order
 * within a stage.
 * A validation or event failure stops the orchestration: the result then carries its error code.
 */
public class OrchestrationKernel {

    /**
     * Looked up through the class loader, so every classpath entry holding this resource adds
     * registrations; it is also the message of the startup failure.
     */
    public static final String REGISTRATIONS = "META-INF/eventhandlers.xml";

    /** The stages the kernel runs, by the element that registers a handler for each, in order. */
    private static final List<String> STAGES = Arrays.asList("validation-handler", "preprocess-handler",
            "action-handler", "postprocess-handler");

    private static final Logger LOGGER = Logger.getLogger(OrchestrationKernel.class.getName());
    /**
     * Static, so process and event ids are unique across kernels in the JVM but not consecutive
     * per run; for example, a run with two matching handlers takes process 1 and events 2 and 3,
     * and the next run takes process 4.
     */
    private static final AtomicLong IDS = new AtomicLong();

    /**
     * Filled and sorted in the constructor, then only read by run.
     */
    private final List<Registration> registrations = new ArrayList<Registration>();

    public OrchestrationKernel() {
        try {
            JAXBContext context = JAXBContext.newInstance(ObjectFactory.class);
            // Each file is parsed on its own, so a handler listed in two files is registered,
            // created and called twice.
            for (URL url : Collections.list(getClass().getClassLoader().getResources(REGISTRATIONS))) {
                try (InputStream in = url.openStream()) {
                    Eventhandlers document = (Eventhandlers) context.createUnmarshaller().unmarshal(in);
                    for (JAXBElement<? extends EventHandlerType> element
                            : document.getPreviewHandlerOrValidationHandlerOrCompensateHandler()) {
                        // The stage is the element's position in STAGES; element names not in
                        // STAGES give -1 and are dropped.
                        int stage = STAGES.indexOf(element.getName().getLocalPart());
                        if (stage >= 0) {
                            // Creates and initializes the handler now, so one bad class name fails
                            // the whole kernel.
                            registrations.add(new Registration(stage, element.getValue()));
                        }
                    }
                }
            }
        } catch (IOException | JAXBException | ReflectiveOperationException e) {
            // Read, parse and handler creation failures all abort construction, so no kernel
            // exists with a partial list.
            throw new IllegalStateException(REGISTRATIONS, e);
        }
        // Stage comes first, then order: a validation handler of order 20 runs before a
        // pre-process handler of order 5. List.sort is stable, so equal orders keep discovery
        // order.
        registrations.sort(Comparator.comparingInt((Registration r) -> r.stage)
                .thenComparingInt(r -> r.type.getOrder()));
    }

    public OrchestrationResult orchestrate(Orchestration orchestration) {
        return run(orchestration);
    }

    public OrchestrationResult orchestrate(BulkOrchestration orchestration) {
        return run(orchestration);
    }

    private OrchestrationResult run(AbstractGenericOrchestration orchestration) {
        // One id per run, taken before any handler is checked.
        long processId = IDS.incrementAndGet();
        boolean bulk = orchestration instanceof BulkOrchestration;
        // Stays null unless a non-bulk action handler returns a value.
        Object result = null;
        try {
            for (Registration registration : registrations) {
                if (!registration.type.getOperation().equals(orchestration.getOperation())
                        || !registration.type.getEntityType().equals(orchestration.getEntityType())) {
                    continue;
                }
                EventHandler handler = registration.handler;
                if (handler instanceof ConditionalEventHandler
                        && !((ConditionalEventHandler) handler).isApplicable(orchestration)) {
                    continue;
                }
                // Taken only for handlers that are actually called.
                long eventId = IDS.incrementAndGet();
                // Stage numbers are indexes into STAGES. A handler class that lacks the matching
                // interface throws ClassCastException, which is not caught below.
                if (registration.stage == 0) {
                    ValidationHandler validation = (ValidationHandler) handler;
                    if (bulk) {
                        validation.validate(processId, eventId, (BulkOrchestration) orchestration);
                    } else {
                        validation.validate(processId, eventId, (Orchestration) orchestration);
                    }
                } else if (registration.stage == 1) {
                    PreProcessHandler preProcess = (PreProcessHandler) handler;
                    if (bulk) {
                        preProcess.execute(processId, eventId, (BulkOrchestration) orchestration);
                    } else {
                        preProcess.execute(processId, eventId, (Orchestration) orchestration);
                    }
                } else if (registration.stage == 3) {
                    PostProcessHandler postProcess = (PostProcessHandler) handler;
                    if (bulk) {
                        postProcess.execute(processId, eventId, (BulkOrchestration) orchestration);
                    } else {
                        postProcess.execute(processId, eventId, (Orchestration) orchestration);
                    }
                } else {
                    // Only stage 2 reaches here, since the constructor keeps stages 0 to 3 alone.
                    ActionHandler action = (ActionHandler) handler;
                    if (bulk) {
                        // The bulk return value is not read, so a bulk result always carries a
                        // null value.
                        action.execute(processId, eventId, (BulkOrchestration) orchestration);
                    } else {
                        ContextAware value = action.execute(processId, eventId, (Orchestration) orchestration);
                        // Each later non-null value replaces the earlier one, so the last action
                        // handler that returns a value wins.
                        if (value != null) {
                            result = value.getObjectValue();
                        }
                    }
                }
            }
        } catch (ValidationException e) {
            LOGGER.log(Level.SEVERE, "orchestration " + processId + " refused: " + e.getMessage(), e);
            // Later handlers are skipped and any action value already taken is dropped; the result
            // carries only the error code.
            return new OrchestrationResult(null, e.getErrorCode());
        } catch (EventFailedException e) {
            LOGGER.log(Level.SEVERE, "orchestration " + processId + " failed: " + e.getMessage(), e);
            return new OrchestrationResult(null, e.getErrorCode());
        }
        // A null error code marks success.
        return new OrchestrationResult(result, null);
    }

    /** A registered handler, created and initialized once. */
    private static final class Registration {

        final int stage;
        final EventHandlerType type;
        final EventHandler handler;

        /**
         * Runs once per registration during construction, and the same handler instance then
         * serves every later orchestration.
         */
        Registration(int stage, EventHandlerType type) throws ReflectiveOperationException {
            this.stage = stage;
            this.type = type;
            // Class.forName uses this class's own loader, and the handler class needs a
            // no-argument constructor that is reachable from here.
            this.handler = (EventHandler) Class.forName(type.getClazz()).getDeclaredConstructor().newInstance();
            // Each handler gets its own empty parameter map.
            this.handler.initialize(new HashMap<String, String>());
        }
    }
}
