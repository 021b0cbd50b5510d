/*
 * Reads the fixed fields of a 64-bit ELF file header through the shared parser, in the byte order
 * the caller passes. It then builds the 64-bit section, program and dynamic entries. Each entry
 * gets this parser and header, so it can find its table from the offsets and sizes read here.
 */
package com.alrebex.rooban.tools.systemPatch.elf;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class Elf64Header extends Elf.Header {
	private final ElfParser parser;

	public Elf64Header(boolean bigEndian, ElfParser parser) throws IOException {
		this.bigEndian = bigEndian;
		this.parser = parser;
		// Eight bytes are needed so readLong can hold the 64-bit table offsets. These offsets push
		// every later field 0xc further on than in the 32-bit layout, for example phentsize from
		// 0x2a to 0x36.
		ByteBuffer data = ByteBuffer.allocate(8);
		data.order(bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
		type = parser.readHalf(data, 0x10L);
		phoff = parser.readLong(data, 0x20L);
		shoff = parser.readLong(data, 0x28L);
		phentsize = parser.readHalf(data, 0x36L);
		phnum = parser.readHalf(data, 0x38L);
		shentsize = parser.readHalf(data, 0x3aL);
		shnum = parser.readHalf(data, 0x3cL);
		shstrndx = parser.readHalf(data, 0x3eL);
	}

	@Override
	public Elf.SectionHeader getSectionHeader(int index) throws IOException {
		return new Section64Header(parser, this, index);
	}

	@Override
	public Elf.ProgramHeader getProgramHeader(long phindex) throws IOException {
		return new Program64Header(parser, this, phindex);
	}

	@Override
	public Elf.DynamicStructure getDynamicStructure(long tableOffset, int index)
			throws IOException {
		return new Dynamic64Structure(parser, this, tableOffset, index);
	}
}
