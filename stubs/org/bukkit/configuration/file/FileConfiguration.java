// Stand-in for the Bukkit API: values by path, kept in one YAML file.
package org.bukkit.configuration.file;

import java.io.*;
import java.nio.file.Files;
import java.util.*;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration
{
	private final File file;
	private final Map<String, Object> values = new TreeMap<>();

	public FileConfiguration(File file)
	{
		this.file = file;
		if(file.exists())
			try(Reader in = Files.newBufferedReader(file.toPath()))
			{
				values.putAll(new Yaml().<Map<String, Object>>load(in));
			}
			catch(IOException e)
			{
				throw new UncheckedIOException(e);
			}
	}

	public void set(String path, Object value)
	{
		// Dotted paths stay one flat key here, whereas Bukkit nests them in sections.
		values.put(path, value);
	}

	public boolean getBoolean(String path)
	{
		return Boolean.TRUE.equals(values.get(path));
	}

	public String getString(String path)
	{
		return (String)values.get(path);
	}

	public void save()
	{
		file.getParentFile().mkdirs();
		try(Writer out = Files.newBufferedWriter(file.toPath()))
		{
			new Yaml().dump(values, out);
		}
		catch(IOException e)
		{
			throw new UncheckedIOException(e);
		}
	}
}
