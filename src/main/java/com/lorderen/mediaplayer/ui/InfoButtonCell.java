/*
 * Shows a view-icon button in column index 2 of the given table, with one object acting as both
 * that column's renderer and its editor. The render button is only painted for each cell, while
 * the edit button, handed out once a cell enters editing, is the one that receives the click.
 * Clicking it ends editing and opens a TextInfoFrame holding the text in column index 3 of the
 * selected row.
 */
package com.lorderen.mediaplayer.ui;

import com.lorderen.mediaplayer.util.AppUtils;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractCellEditor;
import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;

public final class InfoButtonCell extends AbstractCellEditor implements ActionListener, TableCellEditor, TableCellRenderer {

    private String dialogTitle;
    private String value;
    /**
     * Separate buttons keep the painted look of other cells from changing the button currently
     * being edited.
     */
    private JButton editButton;
    private JButton renderButton;
    private JTable table;

    // Constructor of the cell - the button is always placed in the third column
    public InfoButtonCell(final JTable table, final int selectedColumn, final String dialogTitle) {
        this.table = table;
        this.dialogTitle = dialogTitle;
        this.renderButton = new JButton();
        this.editButton = new JButton();
        this.editButton.setFocusPainted(false);
        this.editButton.addActionListener(this);

        TableColumnModel columnModel = table.getColumnModel();

        columnModel.getColumn(2).setCellRenderer(this);
        columnModel.getColumn(2).setCellEditor(this);
    }


    //Get the data for this cell
    @Override
    public final Object getCellEditorValue() {
        return this.value;
    }

    // Get the display renderer for the cell
    @Override
    public final Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                                                         boolean hasFocus, int row, int column) {
        // A focused or unselected cell keeps the default button colours; a selected cell without
        // focus takes the table's selection colours.
        if (hasFocus || !isSelected) {
            renderButton.setForeground(table.getForeground());
            renderButton.setBackground(UIManager.getColor("Button.background"));
        } else {
            renderButton.setForeground(table.getSelectionForeground());
            renderButton.setBackground(table.getSelectionBackground());
        }
        renderButton.setIcon(AppUtils.viewIcon);
        return renderButton;
    }

    //Get the data renderer for editing a cell
    @Override
    public final Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        // Stored so that getCellEditorValue can return it, with null turned into an empty string.
        this.value = (value == null) ? "" : value.toString();
        editButton.setIcon(AppUtils.viewIcon);
        return editButton;
    }

    // When the button is pushed, display the info
    @Override
    public final void actionPerformed(ActionEvent ae) {
        // Editing is ended first so the table drops the edit button and paints the cell with the
        // render button again before the window opens.
        fireEditingStopped();

        // Display the info in a scroll pane
        new TextInfoFrame(this, this.dialogTitle, table.getValueAt(table.getSelectedRow(), 3).toString());
    }
}
