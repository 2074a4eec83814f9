package solrevik;

/**
 * <p>Title: 菜单监听</p>
 * <p>Description: 菜单项被选中时由Menu调用</p>
 */
public interface MenuListener {

    /**
     * index 为菜单项序号，关闭菜单时为 -1，label 为对应的菜单项文字
     */
    public void menuAction(int index, String label);
}
