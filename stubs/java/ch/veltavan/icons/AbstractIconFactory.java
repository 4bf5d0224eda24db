package ch.veltavan.icons;

import java.util.Map;

/**
 * Stand-in for the maker's icons module: a factory of stock images that creates each image once
 * and then serves it from the subclass's cache. The images are blank placeholders of their size.
 */
public abstract class AbstractIconFactory<T>
{
  protected AbstractIconFactory()
  {
  }

  protected abstract T createIcon(Category category, String imageName, IconType type, int size);

  protected abstract T createEclipseStandardIcon(String imageName);

  protected abstract T createPluginIcon(String imagePath);

  protected abstract Map<String, T> getIconCache();

  protected T getIconInternal(Category category, String imageName, int size)
  {
    return getIconInternal(category, imageName, IconType.DEFAULT, size);
  }

  protected T getIconInternal(Category category, String imageName, IconType type, int size)
  {
    String key = category.getKey() + '/' + imageName + '/' + type + '/' + size;
    T icon = getIconCache().get(key);
    if (icon == null)
    {
      icon = createIcon(category, imageName, type, size);
      getIconCache().put(key, icon);
    }
    return icon;
  }

  public T getCut(Size size)
  {
    return getIconInternal(Category.GENERAL, "Cut", size.toNumber());
  }

  public T getCopy(Size size)
  {
    return getIconInternal(Category.GENERAL, "Copy", size.toNumber());
  }

  public T getPaste(Size size)
  {
    return getIconInternal(Category.GENERAL, "Paste", size.toNumber());
  }

  public T getBriefcaseOut(Size size)
  {
    return getIconInternal(Category.GENERAL, "BriefcaseOut", size.toNumber());
  }

  public T getFolderClosed(Size size)
  {
    return getIconInternal(Category.GENERAL, "FolderClosed", size.toNumber());
  }

  public T getOk(Size size)
  {
    return getIconInternal(Category.GENERAL, "Ok", size.toNumber());
  }

  public T getInfo(Size size)
  {
    return getIconInternal(Category.GENERAL, "Info", size.toNumber());
  }

  public T getRecycle(Size size)
  {
    return getIconInternal(Category.GENERAL, "Recycle", size.toNumber());
  }

  public T getGhost(Size size)
  {
    return getIconInternal(Category.GENERAL, "Ghost", size.toNumber());
  }

  public T getDotBlack16()
  {
    return getIconInternal(Category.GENERAL, "DotBlack", 16);
  }

  public T getInbos16()
  {
    return getIconInternal(Category.GENERAL, "Inbos", 16);
  }

  public T getIvySignal(Size size)
  {
    return getIconInternal(Category.PROCESS, "IvySignal", size.toNumber());
  }

  public T getIvyException(Size size)
  {
    return getIconInternal(Category.PROCESS, "IvyException", size.toNumber());
  }

  public T getIvyMessage(Size size)
  {
    return getIconInternal(Category.PROCESS, "IvyMessage", size.toNumber());
  }

  public T getIvyTimer(Size size)
  {
    return getIconInternal(Category.PROCESS, "IvyTimer", size.toNumber());
  }

  public T getIvyConditional(Size size)
  {
    return getIconInternal(Category.PROCESS, "IvyConditional", size.toNumber());
  }

  public T getIvyEscalation(Size size)
  {
    return getIconInternal(Category.PROCESS, "IvyEscalation", size.toNumber());
  }

  public T getIvyCompensation(Size size)
  {
    return getIconInternal(Category.PROCESS, "IvyCompensation", size.toNumber());
  }

  public T getIvyCancel(Size size)
  {
    return getIconInternal(Category.PROCESS, "IvyCancel", size.toNumber());
  }

  public T getIvyJavaBlack(Size size)
  {
    return getIconInternal(Category.PROCESS, "IvyJavaBlack", size.toNumber());
  }

  public T getIvyEnterSub(Size size)
  {
    return getIconInternal(Category.PROCESS, "IvyEnterSub", size.toNumber());
  }

  public T getIvyReturnFromSub(Size size)
  {
    return getIconInternal(Category.PROCESS, "IvyReturnFromSub", size.toNumber());
  }

  public T getIvyUserDialogEvent(Size size)
  {
    return getIconInternal(Category.PROCESS, "IvyUserDialogEvent", size.toNumber());
  }

  public T getIvyUserDialogMethod(Size size)
  {
    return getIconInternal(Category.PROCESS, "IvyUserDialogMethod", size.toNumber());
  }

  public T getIvyUserDialogInit(Size size)
  {
    return getIconInternal(Category.PROCESS, "IvyUserDialogInit", size.toNumber());
  }

  public T getIvyUserDialogExit(Size size)
  {
    return getIconInternal(Category.PROCESS, "IvyUserDialogExit", size.toNumber());
  }

  public T getIvyBpmnUser(Size size)
  {
    return getIconInternal(Category.PROCESS, "IvyBpmnUser", size.toNumber());
  }

  public T getIvyBpmnService(Size size)
  {
    return getIconInternal(Category.PROCESS, "IvyBpmnService", size.toNumber());
  }

  public T getIvyBpmnSend(Size size)
  {
    return getIconInternal(Category.PROCESS, "IvyBpmnSend", size.toNumber());
  }

  public T getIvyBpmnScript(Size size)
  {
    return getIconInternal(Category.PROCESS, "IvyBpmnScript", size.toNumber());
  }

  public T getIvyBpmnReceive(Size size)
  {
    return getIconInternal(Category.PROCESS, "IvyBpmnReceive", size.toNumber());
  }

  public T getIvyBpmnManual(Size size)
  {
    return getIconInternal(Category.PROCESS, "IvyBpmnManual", size.toNumber());
  }

  public T getIvyBpmnRule(Size size)
  {
    return getIconInternal(Category.PROCESS, "IvyBpmnRule", size.toNumber());
  }

  public T getIvyScript(Size size)
  {
    return getIconInternal(Category.PROCESS, "IvyScript", size.toNumber());
  }

  public T getIvyDatabase(Size size)
  {
    return getIconInternal(Category.PROCESS, "IvyDatabase", size.toNumber());
  }

  public T getIvyMail(Size size)
  {
    return getIconInternal(Category.PROCESS, "IvyMail", size.toNumber());
  }

  public T getIvyWebServiceRest(Size size)
  {
    return getIconInternal(Category.PROCESS, "IvyWebServiceRest", size.toNumber());
  }

  public T getIvyTrigger(Size size)
  {
    return getIconInternal(Category.PROCESS, "IvyTrigger", size.toNumber());
  }

  public T getIvyDatabaseDialog(Size size)
  {
    return getIconInternal(Category.PROCESS, "IvyDatabaseDialog", size.toNumber());
  }

  public T getIvyProgramableUserInterface(Size size)
  {
    return getIconInternal(Category.PROCESS, "IvyProgramableUserInterface", size.toNumber());
  }

  public T getIvyDialog(Size size)
  {
    return getIconInternal(Category.PROCESS, "IvyDialog", size.toNumber());
  }

  public T getIvyJavaYellow(Size size)
  {
    return getIconInternal(Category.PROCESS, "IvyJavaYellow", size.toNumber());
  }

  public T getIvyWebService(Size size)
  {
    return getIconInternal(Category.PROCESS, "IvyWebService", size.toNumber());
  }

  public T getIvyPage(Size size)
  {
    return getIconInternal(Category.PROCESS, "IvyPage", size.toNumber());
  }
}
