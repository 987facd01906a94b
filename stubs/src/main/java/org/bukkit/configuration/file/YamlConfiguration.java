// Stand-in for the Bukkit API (no registry serves it): only what ColorMyName calls.
// The YAML itself is read and written by SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/** A tree of sections keyed by text, read with dotted paths such as "1.prefix". */
public class YamlConfiguration {
	
	private final Map<String, Object> root = new LinkedHashMap<String, Object>();
	private final Map<String, Object> defaults = new LinkedHashMap<String, Object>();
	private boolean copyDefaults;
	
	/** A missing or empty file gives an empty configuration. */
	public static YamlConfiguration loadConfiguration(File file){
		YamlConfiguration config = new YamlConfiguration();
		if(file.exists()){
			try (Reader in = new InputStreamReader(new FileInputStream(file), "UTF-8")) {
				Object data = new Yaml().load(in);
				if(data instanceof Map){
					config.root.putAll(asText((Map<?, ?>)data));
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return config;
	}
	
	/** Keys are kept as text, so a hand-written 1: is the section "1". */
	private static Map<String, Object> asText(Map<?, ?> map){
		Map<String, Object> text = new LinkedHashMap<String, Object>();
		for(Map.Entry<?, ?> e : map.entrySet()){
			Object value = e.getValue();
			text.put(String.valueOf(e.getKey()), value instanceof Map ? asText((Map<?, ?>)value) : value);
		}
		return text;
	}
	
	/** The value's text, also for a section; null when the path is absent. */
	public String getString(String path){
		Object value = root;
		for(String key : path.split("\\.")){
			value = value instanceof Map ? ((Map<?, ?>)value).get(key) : null;
		}
		return value == null ? null : String.valueOf(value);
	}
	
	public void set(String path, Object value){
		put(root, path, value);
	}
	
	public void addDefault(String path, Object value){
		put(defaults, path, value);
	}
	
	@SuppressWarnings("unchecked")
	private static void put(Map<String, Object> map, String path, Object value){
		String[] keys = path.split("\\.");
		for(int i = 0; i < keys.length - 1; i++){
			Object section = map.get(keys[i]);
			if(!(section instanceof Map)){
				section = new LinkedHashMap<String, Object>();
				map.put(keys[i], section);
			}
			map = (Map<String, Object>)section;
		}
		map.put(keys[keys.length - 1], value);
	}
	
	public YamlConfiguration options(){
		return this;
	}
	
	public YamlConfiguration copyDefaults(boolean value){
		copyDefaults = value;
		return this;
	}
	
	/** With copyDefaults, keys missing at any depth are written from the defaults first. */
	public void save(File file) throws IOException{
		if(copyDefaults){
			merge(defaults, root);
		}
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try (Writer out = new OutputStreamWriter(new FileOutputStream(file), "UTF-8")) {
			new Yaml(options).dump(root, out);
		}
	}
	
	@SuppressWarnings("unchecked")
	private static void merge(Map<String, Object> from, Map<String, Object> into){
		for(Map.Entry<String, Object> e : from.entrySet()){
			Object have = into.get(e.getKey());
			if(have == null){
				into.put(e.getKey(), e.getValue());
			}
			else if(have instanceof Map && e.getValue() instanceof Map){
				merge((Map<String, Object>)e.getValue(), (Map<String, Object>)have);
			}
		}
	}
}
