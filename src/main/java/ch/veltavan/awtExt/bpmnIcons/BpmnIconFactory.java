/*
 * Builds a name-keyed registry of BPMN diagram icons when the class is initialized. The static
 * block calls one register helper per shape family, and each helper builds an icon from the fixed
 * default sizes and colors and passes it to register, which rejects a name that is already taken.
 * getIcon looks names up; for an unknown name it creates a plain activity icon, stores it under
 * that name and logs an error. fiterDecorator replaces an icon's image decorator with a filtered
 * copy. Filtered images are cached in a static map, one entry per source image. The registry and
 * the cache are plain static HashMaps shared by all callers.
 */
package ch.veltavan.awtExt.bpmnIcons;

import ch.veltavan.api.API;
import ch.veltavan.awtExt.bpmnIcons.decorator.DecoratorIcon;
import ch.veltavan.awtExt.bpmnIcons.decorator.StandardDecorator;
import ch.veltavan.awtExt.bpmnIcons.decorator.StandardDecorators;
import ch.veltavan.awtExt.icons.IvyGrayFilter;
import ch.veltavan.log.Logger;
import ch.veltavan.util.Pair;

import java.awt.Color;
import java.awt.image.RGBImageFilter;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * factory for BPMN icons AWT/Swing only
 */
public class BpmnIconFactory
{
  /**
   * Used only by getIcon, to report a name that has no icon.
   */
  private static final Logger LOGGER = Logger.getLogger(BpmnIconFactory.class);
  
  /**
   * Default sizes of icons
   */
  private static final int ACTIVITY_WIDTH = 36;
  /**
   * Shared by activities, BPMN tasks, groups, call-sub-process and annotation icons, so all of
   * them share the 36x24 box.
   */
  private static final int ACTIVITY_HEIGHT = 24;
  /**
   * Diameter for start, end, boundary and intermediate events; dialog events use the smaller
   * EVENT_DIALOG_DIAMETER instead.
   */
  private static final int EVENT_DIAMETER = 26;
  private static final int EVENT_DIALOG_DIAMETER = 20;
  private static final int GATEWAY_DIAMETER = 28;
  /**
   * Used as both width and height, so gates are round, 18x18.
   */
  private static final int GATE_SIZE = 18;
  /**
   * Keyed by the source decorator image and holding only the last filter used for it with its
   * result, so filtering one image with alternating filters keeps replacing the entry.
   */
  private static final Map<ImageIcon, Pair<RGBImageFilter, ImageIcon>> FILTERED_ICONS = new HashMap<>();
  
  /**
   * Both colors are white; event and gateway icons take UPPER_COLOR but pass Color.WHITE directly
   * for the lower color.
   */
  public static final Color LOWER_COLOR = Color.WHITE;
  public static final Color UPPER_COLOR = Color.WHITE;
  /**
   * Names must be unique; register throws on a second entry under the same name, including names
   * that getIcon added as fallbacks.
   */
  private final static Map<String, ISimpleBpmnIcon> icons = new HashMap<>();
  
  /**
   * Runs once at class initialization; a duplicate name here would make register throw, and class
   * initialization would then fail. Several names may share one decorator, for example ERROR under
   * four names, because only names must be unique.
   */
  static
  {
    // Events
    registerStart("ErrorStartEventIcon", StandardDecorators.Bpmn.ERROR);
    registerStart("SignalStartEventIcon", StandardDecorators.Bpmn.SIGNAL);
    registerStart("MessageStartEventIcon", StandardDecorators.Bpmn.MESSAGE);
    registerStart("TimerStartEventIcon", StandardDecorators.Bpmn.TIMER);
    registerStart("ConditionalStartEventIcon", StandardDecorators.Bpmn.CONDITIONAL);
    // A null decorator gives a bare start circle with no symbol inside.
    registerStart("StartRequestIcon", null);
    registerStart("StartSubIcon", StandardDecorators.Ivy.SUB_START);
    registerStart("StartEventIcon", StandardDecorators.Ivy.PROGRAM_SMALL);
    registerStart("ExceptionIcon", StandardDecorators.Bpmn.ERROR);
    registerStart("StartWSIcon", StandardDecorators.Ivy.WEBSERVICE_SMALL);
    registerStart("BpmnStartIcon", null);
    // Dialog events use the 20-pixel diameter instead of 26, so they come out smaller than the
    // other events.
    registerDialogStart("UdMethodIcon", StandardDecorators.Dialog.USER_DIALOG_METHOD);
    registerDialogStart("UdInitIcon", StandardDecorators.Dialog.USER_DIALOG_INIT);
    registerDialogStart("UdEventIcon", StandardDecorators.Dialog.USER_DIALOG_EVENT);
   
    registerEnd("ErrorEndEventIcon", StandardDecorators.Bpmn.ERROR);
    registerEnd("SignalEndEventIcon", StandardDecorators.Bpmn.SIGNAL);
    registerEnd("MessageEndEventIcon", StandardDecorators.Bpmn.MESSAGE);
    registerEnd("EscalationEndEventIcon", StandardDecorators.Bpmn.ESCALATION);
    registerEnd("CompensationEndEventIcon", StandardDecorators.Bpmn.COMPENSATION);
    registerEnd("CancelEndEventIcon", StandardDecorators.Bpmn.CANCEL);
    registerEnd("EndSubIcon", StandardDecorators.Ivy.SUB_END);
    registerEnd("EndRequestIcon", StandardDecorators.Ivy.PAGE_SMALL);
    registerEnd("ErrorEndIcon", StandardDecorators.Bpmn.ERROR);
    registerEnd("EndWSIcon", StandardDecorators.Ivy.WEBSERVICE_SMALL);
    registerEnd("BpmnStopIcon", null);
    registerEnd("EndIcon", null);
    registerDialogEnd("UdProcessEndIcon", StandardDecorators.Dialog.USER_DIALOG_END);
    registerDialogEnd("UdExitEndIcon", StandardDecorators.Dialog.USER_DIALOG_EXIT);
    
    // Boundary events are built exactly like intermediate events, with the double ring of
    // INTERMEDIATE_EVENT.
    registerBoundary("ErrorBoundaryEventIcon", StandardDecorators.Bpmn.ERROR);
    registerBoundary("SignalBoundaryEventIcon", StandardDecorators.Bpmn.SIGNAL);
    registerBoundary("MessageBoundaryEventIcon", StandardDecorators.Bpmn.MESSAGE);
    registerBoundary("TimerBoundaryEventIcon", StandardDecorators.Bpmn.TIMER);
    registerBoundary("ConditionalBoundaryEventIcon", StandardDecorators.Bpmn.CONDITIONAL);
    registerBoundary("EscalationBoundaryEventIcon", StandardDecorators.Bpmn.ESCALATION);
    registerBoundary("CompensationBoundaryEventIcon", StandardDecorators.Bpmn.COMPENSATION);
    registerBoundary("CancelBoundaryEventIcon", StandardDecorators.Bpmn.CANCEL);
    
    // Activities
    registerBpmnTask("BpmnTaskIcon", null);
    registerBpmnTask("BpmnUserTaskIcon", StandardDecorators.Bpmn.USER);
    registerBpmnTask("BpmnServiceTaskIcon", StandardDecorators.Bpmn.SERVICE);
    registerBpmnTask("BpmnSendTaskIcon", StandardDecorators.Bpmn.SEND);
    registerBpmnTask("BpmnScriptTaskIcon", StandardDecorators.Bpmn.SCRIPT);
    registerBpmnTask("BpmnReceiveTaskIcon", StandardDecorators.Bpmn.RECEIVE);
    registerBpmnTask("BpmnManualTaskIcon", StandardDecorators.Bpmn.MANUAL);
    registerBpmnTask("BpmnBusinessRuleTaskIcon", StandardDecorators.Bpmn.RULE);

    // Unlike registerBpmnTask, these build ActivityIcon instances rather than BpmnTaskIcon, which
    // paints a cross marker.
    registerActivity("StepIcon", StandardDecorators.Ivy.STEP);
    registerActivity("PageIcon", StandardDecorators.Ivy.PAGE);
    registerActivity("DBPageIcon", StandardDecorators.Legacy.DATABASE_PAGE);
    registerActivity("DBStepIcon", StandardDecorators.Ivy.DATABASE);
    registerActivity("ProgramInterfaceIcon", StandardDecorators.Ivy.PROGRAM);
    registerActivity("ProgramUserInterfaceIcon", StandardDecorators.Legacy.PROGRAM_USER_INTERFACE);
    registerActivity("EMailIcon", StandardDecorators.Ivy.MAIL);
    registerActivity("WebServiceIcon", StandardDecorators.Ivy.WEBSERVICE);
    registerActivity("TriggerIcon", StandardDecorators.Ivy.TRIGGER);
    registerActivity("RoleAssignmentIcon", StandardDecorators.Legacy.ROLE_ASSIGNEMENT);
    registerActivity("UserDialogIcon", StandardDecorators.Dialog.USER_DIALOG);
    registerActivity("UserTaskIcon", StandardDecorators.Bpmn.USER);
    registerActivity("RestClientCallIcon", StandardDecorators.Ivy.REST_CLIENT);
    
    // Gateways
    registerGateway("AlternativeIcon", StandardDecorators.Bpmn.ALTERNATIVE);
    registerGateway("bpmnXorGateway", StandardDecorators.Bpmn.ALTERNATIVE);
    registerGateway("SplitIcon", StandardDecorators.Ivy.SPLIT);
    registerGateway("ThreadIcon", StandardDecorators.Ivy.SPLIT);
    registerGateway("JoinIcon", StandardDecorators.Ivy.JOIN);
    registerGateway("TaskSwitchIcon", StandardDecorators.Ivy.TASKS);

    // intermediate
    registerIntermediate("TaskSwitchSimpleIcon", StandardDecorators.Ivy.PAGE_SMALL);
    registerIntermediate("IntermediateEventIcon", StandardDecorators.Ivy.PROGRAM_SMALL);
    registerIntermediate("CallAndWaitIcon", StandardDecorators.Ivy.CALL_AND_WAIT);
    registerIntermediate("BpmnIntermediateStartIcon", null);

    // misc
    registerGroup("BIcon");
    registerCallSubProcess("CallSubIcon");
    registerMessageGate("MessageGateIcon");
    
    // Lanes 
    registerPool("PoolIcon");

    // Auxiliary 
    registerAnnotation("IBIcon");
    registerAnnotation("BpmnAnnotationIcon");
    
    // legacy
    registerLegacy("RichDialogProcessStepIcon"); 
    registerLegacy("RichDialogBroadcastStartIcon");
    registerLegacy("RichDialogFireEventIcon");
    registerLegacy("RichDialogUiSyncIcon");
    registerActivity("InbosIcon", StandardDecorators.Legacy.INBOS);
    registerActivity("TIcon", null);
    registerGateway("DIcon", null);
    registerGateway("D2Icon", null);
    registerStart("SIcon", null);
    registerIntermediate("IOIcon", StandardDecorators.PetriNet.IO);

    // gates
    registerGate("AOGIcon", true);
    registerGate("POGIcon", true);
    registerGate("MOGIcon", true);
    registerGate("ROGIcon", true);
    registerGate("AIGIcon", false);
    registerGate("PIGIcon", false);
    registerGate("MIGIcon", false);
    registerGate("RIGIcon", false);
  }
  
  private BpmnIconFactory() {}
  
  /**
   * Return an Ivy Bpmn Icon.
   * Unknown names get a plain activity icon, which is registered under that name.
   * 
   * @param name like "BpmnStartIcon", "StepIcon", "AlternativeIcon"
   */
  public static ISimpleBpmnIcon getIcon(String name)
  {
    // Example: the first getIcon("Foo") misses, registers a plain activity icon under "Foo" and
    // logs; a second call finds that icon and returns it without logging.
    ISimpleBpmnIcon icon = icons.get(name);
    if (icon == null)
    {
      icon = createActivityIcon(null);
      // Storing the fallback makes later lookups return the same instance, and it also means a
      // later register("Foo", …) will throw.
      register(name, icon);
      LOGGER.error("Icon for name '"+name+"' not found");
    }
    return icon;
  }
  
  private static void registerStart(String name, DecoratorIcon decorator)
  {
    register(name, createEventIcon(EventTypes.START_EVENT, decorator));
  }

  private static void registerDialogStart(String name, DecoratorIcon decorator)
  {
    register(name, createDialogEventIcon(EventTypes.START_EVENT, decorator));
  }
  
  private static void registerEnd(String name, DecoratorIcon decorator)
  {
    register(name, createEventIcon(EventTypes.END_EVENT, decorator));
  }

  private static void registerDialogEnd(String name, DecoratorIcon decorator)
  {
    register(name, createDialogEventIcon(EventTypes.END_EVENT, decorator));
  }
  
  /**
   * Same as registerIntermediate; both produce the INTERMEDIATE_EVENT double ring.
   */
  private static void registerBoundary(String name, DecoratorIcon decorator)
  {
    register(name, createEventIcon(EventTypes.INTERMEDIATE_EVENT, decorator));
  }
  
  private static void registerIntermediate(String name, DecoratorIcon decorator)
  {
    register(name, createEventIcon(EventTypes.INTERMEDIATE_EVENT, decorator));
  }

  private static void registerBpmnTask(String name, DecoratorIcon decorator)
  {
    register(name, createBpmnTaskIcon(decorator));
  }

  private static void registerActivity(String name, DecoratorIcon decorator)
  {
    register(name, createActivityIcon(decorator));
  }
  
  private static void registerLegacy(String name)
  {
    registerActivity(name, null);
  }

  private static void registerGroup(String name)
  {
    register(name, createGroupIcon());
  }

  private static void registerCallSubProcess(String name)
  {
    register(name, createCallSubProcessIcon());
  }

  private static void registerGateway(String name, DecoratorIcon decorator)
  {
    register(name, createGatewayIcon(decorator));
  }

  private static void registerPool(String name)
  {
    // The 100x100 size is fixed here rather than taken from a constant.
    register(name, new PoolIcon(100, 100));
  }

  private static void registerAnnotation(String name)
  {
    register(name, new AnnotationIcon(ACTIVITY_WIDTH, ACTIVITY_HEIGHT));
  }
  
  private static void registerMessageGate(String name)
  {
    register(name, new MessageGateIcon());
  }
  
  private static void registerGate(String name, boolean fill)
  {
    register(name, new GateIcon(fill, GATE_SIZE));
  }

  /**
   * Public, so code outside this class can add icons, but only under names that are still free; a
   * built-in entry cannot be replaced.
   */
  public static void register(String name, ISimpleBpmnIcon icon)
  {
    API.checkParameterNotNull(name, "name");
    if (icons.containsKey(name))
    {
      throw new IllegalArgumentException("Icon with name "+name+" already registered");
    }
    icons.put(name, icon);
  }
    
  /**
   * Passes false for wrapDecoratorIcon; callers that need the other behavior use the public
   * overload.
   */
  private static ActivityIcon createActivityIcon(DecoratorIcon decorator)
  {
    return createActivityIcon(decorator, false);
  }

  public static ActivityIcon createActivityIcon(DecoratorIcon decorator, boolean wrapDecoratorIcon)
  {
    return new ActivityIcon(ACTIVITY_WIDTH, ACTIVITY_HEIGHT, decorator, wrapDecoratorIcon, UPPER_COLOR, LOWER_COLOR);
  }
  
  private static BpmnTaskIcon createBpmnTaskIcon(DecoratorIcon decorator)
  {
    return new BpmnTaskIcon(ACTIVITY_WIDTH, ACTIVITY_HEIGHT, decorator, UPPER_COLOR, LOWER_COLOR);
  }
  
  private static CallSubProcessIcon createCallSubProcessIcon()
  {
    return new CallSubProcessIcon(ACTIVITY_WIDTH, ACTIVITY_HEIGHT, UPPER_COLOR, LOWER_COLOR);
  }
  
  private static CompositeGroupIcon createGroupIcon()
  {
    return new CompositeGroupIcon(ACTIVITY_WIDTH, ACTIVITY_HEIGHT, UPPER_COLOR, LOWER_COLOR);
  }  
    
  /**
   * Public so callers can build events of any type at the standard diameter outside the registry.
   */
  public static EventIcon createEventIcon(EventTypes type, DecoratorIcon decorator)
  {
    return new EventIcon(type, EVENT_DIAMETER, decorator, UPPER_COLOR, Color.WHITE);
  }

  private static EventIcon createDialogEventIcon(EventTypes type, DecoratorIcon decorator)
  {
    return new EventIcon(type, EVENT_DIALOG_DIAMETER, decorator, UPPER_COLOR, Color.WHITE);
  }
  
  private static GatewayIcon createGatewayIcon(DecoratorIcon decorator)
  {
    return new GatewayIcon(GATEWAY_DIAMETER, decorator, UPPER_COLOR, Color.WHITE);
  }
  
  /**
   * A null filter returns the input unchanged. A cached result is reused only when the stored
   * filter equals the requested one. Example: filter A on image X caches (A, X1); filter B on X
   * replaces it with (B, X2); asking for A again rebuilds the image.
   */
  private static ImageIcon getFilteredDecorator(ImageIcon decorator, RGBImageFilter filter)
  {
    if (filter == null)
    {
      return decorator;
    }
    Pair<RGBImageFilter, ImageIcon> pair = FILTERED_ICONS.get(decorator);
    if(pair != null && filter.equals(pair.getLeft()))
    {
        return pair.getRight();
    }
    // Builds a new image from the decorator's image; the source ImageIcon is left as the cache
    // key.
    ImageIcon newDeco = new ImageIcon(IvyGrayFilter.createFilteredImage(decorator.getImage(), filter));
    FILTERED_ICONS.put(decorator, new Pair<>(filter,newDeco));
    return newDeco;
  }
  
  /**
   * Does nothing when the icon has no decorator, when the decorator's icon is not an ImageIcon, or
   * when the filter is null. Otherwise the replacement decorator goes to the modifier, not to
   * bpmnIcon itself.
   */
  public static void fiterDecorator(IBpmnIcon bpmnIcon, IBpmnIcon.IBpmnModifier modifier, RGBImageFilter filter)
  {
    DecoratorIcon decorator = bpmnIcon.getDecorator();
    if (decorator == null)
    {
      return;
    }
    Icon icon = decorator.icon();
    if ((icon instanceof ImageIcon) && (filter != null))
    {
      icon = getFilteredDecorator((ImageIcon)icon, filter);
      // Keeps the original uri so only the image changes.
      modifier.decorator(new StandardDecorator(decorator.uri(), icon));
    }
  }
}
