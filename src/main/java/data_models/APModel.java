package data_models;

/**
 * One installed app in a list: its package name, the label a row shows, and whether it is ticked.
 */
public class APModel {

    private String name;

    private String label;

    /**
     * Changed after construction only through setSelected, which a row's CheckBox click calls.
     */
    private boolean isSelected;

    public APModel(String name, String label, boolean isSelected) {
        this.name = name;
        this.label = label;
        this.isSelected = isSelected;
    }

    public String getName() {
        return name;
    }

    public String getLabel() {
        return label;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
