package com.alrebex.rooban.tools.systemPatch.elf;

/**
 * ELF structure types of this package. Header, SectionHeader, ProgramHeader and DynamicStructure
 * are ReLinker's ({@code com.getkeepsafe.relinker.elf.Elf}), inherited as member types, so
 * {@code Elf.Header} here is ReLinker's header base.
 */
public interface Elf extends com.getkeepsafe.relinker.elf.Elf {
}
