package fr.velnerel.zapmagazine.fragment;

/**
 * Fragment with no layout and no data to refresh.
 */
public class FragmentReglages extends AbstractFragment {

    /**
     * Crée une nouvelle instance de ce fragment
     *
     * @return Une instance de FragmentReglages
     */
    public static FragmentReglages newInstance() {
        return new FragmentReglages();
    }

    @Override
    protected int getLayoutId() {
        // 0 is never a valid resource id, so this fragment names no layout.
        return 0;
    }

    @Override
    protected void refreshDatas() {

    }
}
