/*
 * Builds the standard catalogue of BPMN decorator icons as constants in nested interfaces. Each
 * constant is created through create or createSmall, which pass the name and icon to
 * StandardDecorator.Resolver for registration. Registration happens as a side effect of
 * initializing a nested interface, which runs all of that interface's field initializers in
 * declaration order. The static block and ensureRegistered each read one constant from each of the
 * five interfaces, so every group is initialized and registered before the registry is read
 * through all.
 */
package ch.veltavan.awtExt.bpmnIcons.decorator;

import ch.veltavan.awtExt.icons.IconFactory;
import ch.veltavan.awtExt.icons.TranslatedIcon;
import ch.veltavan.icons.Size;

import java.util.Set;

import javax.swing.Icon;

/**
 * ivy standard BPMN decorators 
 */
public class StandardDecorators
{

  /**
   * Runs once, when the outer class is initialized, for example on the first call of all or
   * ensureRegistered. Reading a non-constant interface field forces that interface to initialize,
   * which registers every decorator it declares.
   */
  static
  {
    // touch every interface so that its decorators get registered
    DecoratorIcon decorator = PetriNet.IO;
    decorator = Dialog.USER_DIALOG;
    decorator = Legacy.INBOS;
    decorator = Ivy.CALL_AND_WAIT;
    decorator = Bpmn.ALTERNATIVE;
  }
  
  /**
   * The local variable is written but never read; only the interface initialization caused by each
   * read matters. Calling this also initializes the outer class, so the static block runs first. A
   * second call registers nothing new, because each interface initializes only once.
   */
  @SuppressWarnings("unused")
  static void ensureRegistered()
  {
    DecoratorIcon decorator = PetriNet.IO;
    decorator = Dialog.USER_DIALOG;
    decorator = Legacy.DATABASE_PAGE;
    decorator = Ivy.CALL_AND_WAIT;
    decorator = Bpmn.ALTERNATIVE;
  }

  /**
   * @return all ever created decorators
   */
  static Set<DecoratorIcon> all()
  {
    // Calling this static method first runs the static block, so all five interface groups are
    // registered before the resolver is asked.
    return StandardDecorator.Resolver.all();
  }

  private static DecoratorIcon create(String name, Icon icon)
  {
    return StandardDecorator.Resolver.createAndRegister(name, icon);
  }
  
  /**
   * Lets a small and a large variant share a base name. For example, WebService becomes
   * WebService?small, so WEBSERVICE and WEBSERVICE_SMALL get distinct names, as do the Page and
   * Program pairs.
   */
  private static DecoratorIcon createSmall(String name, Icon icon)
  {
    // registered under the name with a "?small" suffix
    return create(name + "?small", icon);
  }  

  // *****************************************************
  // GENERIC BPMN INDUSTRY DECORATORS
  // *****************************************************

  public interface Bpmn
  {
    /**
     * Event markers use 16-pixel icons under small names, and task-type markers use 24-pixel icons
     * under plain names. ALTERNATIVE reuses the XOR gateway decorator instead of a factory icon.
     */
    DecoratorIcon
    SIGNAL = createSmall("Signal", IconFactory.SINGLETON.getIvySignal(Size.SIZE_16)),
    ERROR = createSmall("Error", IconFactory.SINGLETON.getIvyException(Size.SIZE_16)),
    MESSAGE = createSmall("Message", IconFactory.SINGLETON.getIvyMessage(Size.SIZE_16)),
    TIMER = createSmall("Timer", IconFactory.SINGLETON.getIvyTimer(Size.SIZE_16)),
    CONDITIONAL = createSmall("Conditional",IconFactory.SINGLETON.getIvyConditional(Size.SIZE_16)),
    ESCALATION = createSmall("Escalation",IconFactory.SINGLETON.getIvyEscalation(Size.SIZE_16)),
    COMPENSATION = createSmall("Compensation",IconFactory.SINGLETON.getIvyCompensation(Size.SIZE_16)),
    CANCEL = createSmall("Cancel",IconFactory.SINGLETON.getIvyCancel(Size.SIZE_16)),
    USER = create("User", IconFactory.SINGLETON.getIvyBpmnUser(Size.SIZE_24)),
    SERVICE = create("Service", IconFactory.SINGLETON.getIvyBpmnService(Size.SIZE_24)),
    SEND = create("Send", IconFactory.SINGLETON.getIvyBpmnSend(Size.SIZE_24)),
    SCRIPT = create("Script", IconFactory.SINGLETON.getIvyBpmnScript(Size.SIZE_24)),
    RECEIVE = create("Receive", IconFactory.SINGLETON.getIvyBpmnReceive(Size.SIZE_24)),
    MANUAL = create("Manual", IconFactory.SINGLETON.getIvyBpmnManual(Size.SIZE_24)),
    RULE = create("Rule", IconFactory.SINGLETON.getIvyBpmnRule(Size.SIZE_24)),
    ALTERNATIVE = createSmall("Alternative", GatewayDecorator.XOR);
  }


  // *****************************************************
  // IVY SPECIFICS
  // *****************************************************

  public interface Ivy
  {
    /**
     * Fields initialize in order, so the GatewayDecorator constants used by SPLIT, JOIN and TASKS
     * are read first. TRIGGER wraps its icon in a TranslatedIcon that paints it 2 pixels left and
     * 4 pixels up without changing its reported size.
     */
    DecoratorIcon
    SPLIT = createSmall("Split", GatewayDecorator.SPLIT),
    JOIN = createSmall("Join", GatewayDecorator.JOIN),
    TASKS = createSmall("Tasks", GatewayDecorator.TASK_SWITCH),
    STEP = create("Step", IconFactory.SINGLETON.getIvyScript(Size.SIZE_24)),
    PROGRAM = create("Program", IconFactory.SINGLETON.getIvyJavaYellow(Size.SIZE_24)),
    DATABASE = create("Database", IconFactory.SINGLETON.getIvyDatabase(Size.SIZE_24)),
    MAIL = create("Mail", IconFactory.SINGLETON.getIvyMail(Size.SIZE_24)),
    WEBSERVICE = create("WebService", IconFactory.SINGLETON.getIvyWebService(Size.SIZE_24)),
    WEBSERVICE_SMALL = createSmall("WebService", IconFactory.SINGLETON.getIvyWebService(Size.SIZE_16)),
    REST_CLIENT = create("RestClient", IconFactory.SINGLETON.getIvyWebServiceRest(Size.SIZE_24)),
    PAGE = create("Page", IconFactory.SINGLETON.getIvyPage(Size.SIZE_24)),
    PAGE_SMALL = createSmall("Page", IconFactory.SINGLETON.getIvyPage(Size.SIZE_16)),
    PROGRAM_SMALL = createSmall("Program", IconFactory.SINGLETON.getIvyJavaYellow(Size.SIZE_16)),
    CALL_AND_WAIT = create("CallAndWait", IconFactory.SINGLETON.getIvyJavaBlack(Size.SIZE_16)),
    TRIGGER = create("Trigger",
            new TranslatedIcon(
            IconFactory.SINGLETON.getIvyTrigger(Size.SIZE_24), -2, -4)),
    SUB_START = createSmall("SubStart", IconFactory.SINGLETON.getIvyEnterSub(Size.SIZE_16)),
    SUB_END = createSmall("SubEnd", IconFactory.SINGLETON.getIvyReturnFromSub(Size.SIZE_16));

  }

  // *****************************************************
  // LEGACY
  // *****************************************************

  public interface Legacy
  {
    /**
     * Every entry here uses create, so none gets the ?small suffix. INBOS takes a fixed-size
     * getter instead of a Size argument.
     */
    DecoratorIcon
     INBOS = create("Inbos", IconFactory.SINGLETON.getInbos16()),
     ROLE_ASSIGNEMENT = create("RoleAssignment", IconFactory.SINGLETON.getRecycle(Size.SIZE_24)),
     DATABASE_PAGE = create("DatabasePage", IconFactory.SINGLETON.getIvyDatabaseDialog(Size.SIZE_24)),
     PROGRAM_USER_INTERFACE = create("ProgramUserInterface", IconFactory.SINGLETON.getIvyProgramableUserInterface(Size.SIZE_24));
  }

  // *****************************************************
  // DIALOG
  // *****************************************************

  public interface Dialog
  {
    DecoratorIcon
      USER_DIALOG = create("UserDialog",     IconFactory.SINGLETON.getIvyDialog(Size.SIZE_24)),
      USER_DIALOG_EVENT=createSmall("Event", IconFactory.SINGLETON.getIvyUserDialogEvent(Size.SIZE_16)),
      USER_DIALOG_END= createSmall("End",    IconFactory.SINGLETON.getDotBlack16()),
      USER_DIALOG_METHOD = createSmall("Method", IconFactory.SINGLETON.getIvyUserDialogMethod(Size.SIZE_16)),
      USER_DIALOG_INIT = createSmall("Init", IconFactory.SINGLETON.getIvyUserDialogInit(Size.SIZE_16)),
      USER_DIALOG_EXIT = createSmall("Exit", IconFactory.SINGLETON.getIvyUserDialogExit(Size.SIZE_16));
  }

  // *****************************************************
  // PETRI NET
  // *****************************************************

  public interface PetriNet
  {
    DecoratorIcon
      IO = create("IO",IconFactory.SINGLETON.getGhost(Size.SIZE_24));
  }
}
