/*
 * Reads the fixed fields of a 32-bit ELF file header through the shared parser, in the byte order
 * the caller passes. It then acts as a factory for the 32-bit section, program and dynamic
 * entries. Each entry receives the same parser and this header, so it can find its table from the
 * offsets and entry sizes read here.
 */
package com.alrebex.rooban.tools.systemPatch.elf;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class Elf32Header extends Elf.Header {
	private final ElfParser parser;

	public Elf32Header(boolean bigEndian, ElfParser parser) throws IOException {
		this.bigEndian = bigEndian;
		this.parser = parser;
		// Four bytes hold the widest field read here, the 32-bit word offsets; the offsets follow
		// the ELF32 header layout.
		ByteBuffer data = ByteBuffer.allocate(4);
		data.order(bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
		type = parser.readHalf(data, 0x10L);
		phoff = parser.readWord(data, 0x1cL);
		shoff = parser.readWord(data, 0x20L);
		phentsize = parser.readHalf(data, 0x2aL);
		phnum = parser.readHalf(data, 0x2cL);
		shentsize = parser.readHalf(data, 0x2eL);
		shnum = parser.readHalf(data, 0x30L);
		shstrndx = parser.readHalf(data, 0x32L);
	}

	@Override
	public Elf.SectionHeader getSectionHeader(int index) throws IOException {
		return new Section32Header(parser, this, index);
	}

	@Override
	public Elf.ProgramHeader getProgramHeader(long phindex) throws IOException {
		return new Program32Header(parser, this, phindex);
	}

	@Override
	public Elf.DynamicStructure getDynamicStructure(long tableOffset, int index)
			throws IOException {
		return new Dynamic32Structure(parser, this, tableOffset, index);
	}

}
