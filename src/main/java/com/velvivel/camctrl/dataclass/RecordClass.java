/*
 * Holds one history entry as plain fields. The two-argument constructor fills only the code and
 * name, and the four-argument one chains to it and adds the value and date. The id stays 0 until
 * setId assigns one. Code and name have no setters, so they are fixed once the object is built.
 */
package com.velvivel.camctrl.dataclass;

/**
 * One entry of a camera's history of sent commands: the command's code and name, the text the
 * history shows and the date it was sent.
 */
public class RecordClass {

	private int id=0;
	private int commandCode;
	private String commandName=null;
	private String commandValue=null;
	private String commandDate=null;

	public RecordClass(int commandCode, String commandName) {
		super();
		this.commandCode = commandCode;
		this.commandName = commandName;
	}

	public RecordClass(int commandCode, String commandName, String commandValue, String commandDate) {
		// Chaining keeps the code and name assignments in one place, so both constructors set them
		// the same way.
		this(commandCode, commandName);
		this.commandValue = commandValue;
		this.commandDate = commandDate;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getCommandCode() {
		return commandCode;
	}

	public String getCommandName() {
		return commandName;
	}

	public String getCommandValue() {
		return commandValue;
	}

	public void setCommandValue(String commandValue) {
		this.commandValue = commandValue;
	}

	public String getCommandDate() {
		return commandDate;
	}

	public void setCommandDate(String commandDate) {
		this.commandDate = commandDate;
	}
}
