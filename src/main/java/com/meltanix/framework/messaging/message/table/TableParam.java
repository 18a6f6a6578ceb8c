/*
 * Holds a table as column heads plus a row-major array of cells, converting it to and from a
 * layout of a 2-byte header (column count in the top 4 bits, row count in the low 12), every head,
 * then every cell. Decoding parses the heads first, because each cell needs its column's head to
 * know its value type, and the head bytes consumed tell where the cells start. Encoding sizes the
 * output with getByteLength before writing, which also fills each cell's cached length.
 */
package com.meltanix.framework.messaging.message.table;

import com.meltanix.framework.communicate.nio.Bytes;
import com.meltanix.framework.messaging.message.Element;

import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class TableParam extends Bytes implements Element {

	protected final TableHead[] heads;

	protected final TableCell[] cells;

	protected final short rowNum;// unsigned
	protected final short columnNum;// unsigned

	
	public TableParam(byte[] bodyData, ByteOrder order) {
		int start = 0, len = 0;
		short rcNum = readShort(bodyData, start, order);
		this.columnNum = (short) ((rcNum >> 12) & 0x0F);
		this.rowNum = (short) (rcNum & 0x0FFF);
		this.heads = new TableHead[columnNum];
		// Cells are row-major: cell i belongs to column i % columnNum and row i / columnNum.
		this.cells = new TableCell[rowNum * columnNum];
		/**
		 * heads
		 */
		start = 2;
		// parseHeads returns the bytes it consumed; the cells then take the rest, which is the
		// total less those bytes and the 2-byte header.
		len = parseHeads(subBytes(bodyData, start), order);
		/**
		 * cells
		 */
		parseCells(subBytes(bodyData, start + len, bodyData.length - len - 2), order);
	}

	public TableParam(TableHead[] heads, TableCell... cells) {
		this.columnNum = (short) heads.length;
		// Heads must not be empty, since integer division by zero throws ArithmeticException; with
		// 3 heads and 7 cells rowNum is 2 and only the first 6 cells are encoded.
		this.rowNum = (short) (cells.length / columnNum);
		this.heads = heads;
		this.cells = cells;
	}

	private byte[] encodeHeads(ByteOrder order) {
		byte[] headsData = new byte[getHeadsLength()];
		int offset = 0;
		for (int i = 0; i < columnNum; i++) {
			byte[] encodedHead = heads[i].encode(order);
			writeBytes(headsData, offset, encodedHead);
			offset += encodedHead.length;
		}
		return headsData;
	}

	private byte[] encodeCells(ByteOrder order) {
		byte[] cellsData = new byte[getCellsLength()];
		int offset = 0;
		for (int i = 0, leng = columnNum * rowNum; i < leng; i++) {
			byte[] encodedCell = cells[i].encode(order);
			writeBytes(cellsData, offset, encodedCell);
			offset += encodedCell.length;
		}
		return cellsData;
	}

	private int getHeadsLength() {
		int hLen = 0;
		for (int i = 0; i < columnNum; i++) {
			// Each head takes two bytes, for index-and-type and the name length, plus the name.
			hLen += heads[i].getLength() + 2;
		}
		return hLen;
	}

	private int getCellsLength() {
		int cLen = 0;
		for (int i = 0, leng = columnNum * rowNum; i < leng; i++) {
			// Each cell is four bytes plus its unsigned value length. This also fills each cell's
			// cached length before encodeCells runs.
			cLen += (cells[i].getValueLength() & 0xFFFF) + 4;
		}
		return cLen;
	}

	private int parseHeads(byte[] byteData, ByteOrder order) {
		int offset = 0;
		for (int i = 0; i < columnNum; i++) {
			/**
			 * Head.len + index&type+one byte Name's length
			 */
			int len = (byteData[offset + 1] & 0xFF) + 2;
			if (offset + len > byteData.length) {
				throw new IllegalArgumentException("Table head length exceeds data at offset " + offset);
			}
			heads[i] = new TableHead(subBytes(byteData, offset, len), order);
			offset += len;
		}
		return offset;
	}

	private String cellsToString() {
		String str = "";
		for (int i = 0; i < cells.length; i++) {
			str += cells[i];
		}
		return str;
	}

	private void parseCells(byte[] byteData, ByteOrder order) {
		int offset = 0;
		for (int i = 0, leng = columnNum * rowNum, j; i < leng; i++) {
			/**
			 * locat & length
			 */
			int len = 4 + (readShort(byteData, offset + 2, order) & 0xFFFF);
			if (offset + len > byteData.length) {
				throw new IllegalArgumentException("Table cell length exceeds data at offset " + offset);
			}
			/**
			 * wrap cell
			 */
			j = i % columnNum;// head index
			// With 2 columns, cell 5 uses head 1.
			cells[i] = new TableCell(heads[j], subBytes(byteData, offset, len), order);
			offset += len;
		}
	}

	@Override
	public byte[] encode() {
		return encode((ByteOrder) null);
	}

	@Override
	public byte[] encode(ByteOrder order) {
		/**
		 * header = column_num[4bit]/row_num[12bit]
		 */
		byte[] headData = new byte[getByteLength()];
		// Two columns and three rows give (2 << 12) + 3, or 0x2003.
		writeShort(headData, 0, (short) ((columnNum << 12) + rowNum), order);
		/**
		 * heads data
		 */
		byte[] headsData = encodeHeads(order);
		/**
		 * cell's data
		 */
		byte[] cellsData = encodeCells(order);

		return writeBytes(headData, 2, join(new byte[][] { headsData, cellsData }));
	}

	public TableHead[] getHeads() {
		return heads;
	}

	public TableCell[] getCells() {
		return cells;
	}

	public int getByteLength() {
		/**
		 * heads data
		 */
		int hLen = getHeadsLength();
		/**
		 * cell's data
		 */
		int cLen = getCellsLength();

		return hLen + cLen + 2;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		TableParam other = (TableParam) obj;
		if (columnNum != other.columnNum) {
			return false;
		}
		if (rowNum != other.rowNum) {
			return false;
		}
		// Heads are not compared directly; each cell compares column, row, value and value length.
		if (!Arrays.equals(cells, other.cells)) {
			return false;
		}
		return true;
	}

	@Override
	public Object getValue() {
		// Each row becomes a HashMap from head name to converted cell value, so two heads with the
		// same name leave one entry.
		Map[] values=new Map[rowNum];
		TableHead[] head=getHeads();
		TableCell[] cell=getCells();
		for (int i=0;i<rowNum;i++) {
			for(int j=0;j<columnNum;j++){
				TableHead headTemp=head[j];
				Map mapTemp=values[i];
				if(mapTemp==null){
					mapTemp=new HashMap();
					values[i]=mapTemp;
				}
				mapTemp.put((String) headTemp.getValue(), cell[columnNum*i+j].getValue());
			}
		}
		return values;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + columnNum;
		result = prime * result + rowNum;
		result = prime * result + Arrays.hashCode(cells);
		return result;
	}

	@Override
	public String toString() {
		return "TableParam [row_num=" + rowNum + ", column_num=" + columnNum + ", tableCells=" + cellsToString() + "]";
	}

}
