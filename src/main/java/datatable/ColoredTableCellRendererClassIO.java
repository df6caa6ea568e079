package datatable;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import myutility.arrayObject.ColorStringClassIO;

/**
 * Cell renderer that writes a ColorStringClassIO cell's text in the cell's colour; other values
 * (such as header names) are shown as plain text.
 */
public class ColoredTableCellRendererClassIO extends DefaultTableCellRenderer {

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
			boolean hasFocus, int row, int column) {
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		if (value instanceof ColorStringClassIO)
			setForeground(((ColorStringClassIO) value).getColor());
		return this;
	}
}
