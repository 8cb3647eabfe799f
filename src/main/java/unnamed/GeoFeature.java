/*
 * A GeoJSON Feature made of a geometry, an id and string properties. It is tagged with type
 * "Feature" through the super constructor and the JSON type name, and the annotation sets the
 * field output order.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

@JSONType(orders = { "type", "id", "bbox", "coordinates", "properties" }, typeName = "Feature")
public class GeoFeature
		extends GeoJsonObject
{

	public GeoJsonObject geometry;

	public String featureId;

	// Starts as an empty LinkedHashMap, so keys come back in insertion order; the setter can
	// replace it with any map, including null.
	public Map<String, String> properties = new LinkedHashMap<String, String>();

	public GeoFeature()
	{
		super("Feature");
	}

	public GeoJsonObject getGeometry()
	{
		return geometry;
	}

	public String getFeatureId()
	{
		return featureId;
	}

	public Map<String, String> getProperties()
	{
		return properties;
	}

	public void setGeometry(GeoJsonObject pGeometry)
	{
		this.geometry = pGeometry;
	}

	public void setFeatureId(String pFeatureId)
	{
		this.featureId = pFeatureId;
	}

	public void setProperties(Map<String, String> pProperties)
	{
		this.properties = pProperties;
	}

}
